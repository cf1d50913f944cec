/*
 * Sends a false flag for the current player count and board number, then closes the dialog.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class DisableCommand implements Action {
    DisableCommand(GameMessageHandler handler) {
    }

    public final void execute() {
        CommandSender.getInstance().sendBoolean(Game.playerCount, Game.boardNumber, false);
        GameCanvas.closeDialog();
    }
}
