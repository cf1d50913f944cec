/*
 * Sends a surrender request for the current table and board, refusing once
 * GameCanvas.surrenderCount exceeds 5.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class SurrenderAction implements Action {

    SurrenderAction(Game gameTable) {
    }

    public final void perform() {
        // The check comes before the increment: starting from 0, six requests go through and the
        // seventh is refused.
        if (GameCanvas.surrenderCount > 5) {
            GameCanvas.showAlert("Bạn không thể xin thua vì đã bỏ cuộc quá nhiều", false);
            return;
        }
        GameCanvas.surrenderCount++;
        BoardGamesRequests.getInstance().sendPair(Game.tableNo, Game.boardNo);
    }
}
