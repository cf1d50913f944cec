package bpsm.game;

import bpsm.game.main.GameCanvas;

final class ExitToMenuAction implements Action {
    private CardGame owner;

    ExitToMenuAction(CardGame owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.pendingCard = -1;
        this.owner.mustPlay3Spade = false;
        PacketSender2.getInstance().sendPair(LobbyState.playerCount, LobbyState.boardNumber);
        GameCanvas.goBack();
    }
}
