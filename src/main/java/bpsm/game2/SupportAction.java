package bpsm.game2;

import bpsm.game2.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * "Hỗ trợ": opens the support page of the game portal, then quits, as the FAQ does.
 */
final class SupportAction implements Action {
    public final void perform() {
        try {
            GameMidlet.instance.platformRequest("http://wap.gameportal.example/support.php?provider=0");
            GameMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    SupportAction(LoginScreen loginScreen) {
    }
}
