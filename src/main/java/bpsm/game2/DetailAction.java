package bpsm.game2;

import bpsm.game2.main.GameCanvas;

/**
 * "Chi tiết" on a player's info panel: asks for the player's record, which the 34 answer shows.
 */
final class DetailAction implements Action {
    private final Character player;

    DetailAction(Character player) {
        this.player = player;
    }

    public final void perform() {
        GameCanvas.showWaiting("Đang lấy thông tin...");
        MessageSender.getInstance().sendItemRequest(player.level);
    }
}
