/*
 * Accepts the confirmation by closing the dialog first, then sending a true flag for the current
 * table and board.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class ConfirmYes implements Action {

    ConfirmYes(BoardGamesHandler handler) {
    }

    public final void perform() {
        GameCanvas.hideDialog();
        BoardGamesRequests.getInstance().sendFlag(Game.tableNo, Game.boardNo, true);
    }
}
