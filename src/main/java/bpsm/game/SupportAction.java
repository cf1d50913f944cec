package bpsm.game;

import javax.microedition.io.ConnectionNotFoundException;

import bpsm.game.main.GameMidlet;

/**
 * "Hỗ trợ": opens the game's WAP site for help, then exits. "Cập nhật game" and "Xem điều khoản"
 * open the same site.
 */
class SupportAction implements Action {
    SupportAction(LoginScreen loginScreen) {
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
