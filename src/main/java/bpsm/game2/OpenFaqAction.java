/*
 * Asks the platform to open a fixed FAQ web address and then ends the MIDlet. If the request
 * throws ConnectionNotFoundException, the trace is printed and the MIDlet keeps running.
 */
package bpsm.game2;

import bpsm.game2.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenFaqAction implements Action {
    public final void perform() {
        try {
            GameMidlet.instance.platformRequest("http://wap.gameportal.example/faqs.php?provider=0");
            GameMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    OpenFaqAction(LoginScreen loginScreen) {
    }
}
