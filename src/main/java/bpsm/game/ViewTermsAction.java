package bpsm.game;

import javax.microedition.io.ConnectionNotFoundException;

import bpsm.game.main.GameMidlet;

/**
 * "Xem điều khoản": opens the game's WAP site to read the terms, then exits.
 */
final class ViewTermsAction implements Action {
    ViewTermsAction(LoginScreen loginScreen) {
    }

    public final void execute() {
        try {
            GameMidlet.instance.platformRequest("http://wap.studio.example/");
            GameMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
