/*
 * Surrender request: once GameCanvas.surrenderCount exceeds five it shows a refusal; otherwise it
 * counts one more and sends Game.playerCount and Game.boardNumber.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class SurrenderAction implements Action {

    SurrenderAction(Game table) {
    }

    public final void execute() {
        if (GameCanvas.surrenderCount > 5) {
            GameCanvas.showMessage("Bạn không thể xin thua vì đã bỏ cuộc quá nhiều");
            return;
        }
        GameCanvas.surrenderCount++;
        CommandSender.getInstance().sendPair(Game.playerCount, Game.boardNumber);
    }
}
