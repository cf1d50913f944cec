/*
 * Closes the dialog, then sends a true flag for the current player count and board number.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class EnableCommand implements Action {
    EnableCommand(GameMessageHandler handler) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
        CommandSender.getInstance().sendBoolean(Game.playerCount, Game.boardNumber, true);
    }
}
