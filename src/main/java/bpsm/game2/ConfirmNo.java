/*
 * Declines the pending confirmation by sending a false flag for the current table and board, then
 * closes the dialog.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class ConfirmNo implements Action {

    ConfirmNo(BoardGamesHandler handler) {
    }

    public final void perform() {
        BoardGamesRequests.getInstance().sendFlag(Game.tableNo, Game.boardNo, false);
        GameCanvas.hideDialog();
    }
}
