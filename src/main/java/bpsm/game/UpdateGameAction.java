package bpsm.game;

import javax.microedition.io.ConnectionNotFoundException;

import bpsm.game.main.GameMidlet;

/**
 * "Cập nhật game": opens the game's WAP site to download the new version, then exits.
 */
final class UpdateGameAction implements Action {
    UpdateGameAction(LoginScreen loginScreen) {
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
