package bpsm.game2;

import bpsm.game2.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * "Xem điều khoản": opens the terms page of the game portal, then quits, as the FAQ does.
 */
final class ViewTermsAction implements Action {
    public final void perform() {
        try {
            GameMidlet.instance.platformRequest("http://wap.gameportal.example/terms.php?provider=0");
            GameMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    ViewTermsAction(LoginScreen loginScreen) {
    }
}
