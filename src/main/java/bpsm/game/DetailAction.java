package bpsm.game;

import bpsm.game.main.GameCanvas;

/**
 * "Chi tiết" on a player's info panel: asks for the player's record, which the 34 answer shows.
 */
final class DetailAction implements Action {
    private final Actor actor;

    DetailAction(Actor actor) {
        this.actor = actor;
    }

    public final void execute() {
        GameCanvas.showWaiting("Đang lấy thông tin...");
        PacketSender.getInstance().requestPlayerInfo(actor.id);
    }
}
