/*
 * Action that closes whatever dialog the game canvas is currently showing.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class CloseScreenAction implements Action {
    CloseScreenAction(GameState state) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
