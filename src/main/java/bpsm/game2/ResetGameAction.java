package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class ResetGameAction implements Action {
    private CardTable owner;

    public final void perform() {
        this.owner.selectedCard = -1;
        this.owner.mustPlayThree = false;
        PacketSender.getInstance().sendPair(GameTable.tableNo, GameTable.boardNo);
        GameCanvas.closeDialog();
    }

    ResetGameAction(CardTable owner) {
        this.owner = owner;
    }
}
