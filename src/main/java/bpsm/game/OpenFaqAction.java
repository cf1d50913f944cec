/*
 * Asks the platform to open the FAQ web page and then destroys the MIDlet; if the platform cannot
 * handle the request, the trace is printed and the app keeps running.
 */
package bpsm.game;

import bpsm.game.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenFaqAction implements Action {
    OpenFaqAction(LoginScreen loginScreen) {
    }

    public final void execute() {
        try {
            GameMidlet.instance.platformRequest("http://wap.studio.example/faqs.php?provider=0");
            GameMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
