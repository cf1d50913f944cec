package bpsm.game2;

import bpsm.game2.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * "Cập nhật game": opens the game portal, where the new version is downloaded, then quits.
 */
final class UpdateGameAction implements Action {
    public final void perform() {
        try {
            GameMidlet.instance.platformRequest("http://wap.gameportal.example/download.php?provider=0");
            GameMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    UpdateGameAction(LoginScreen loginScreen) {
    }
}
