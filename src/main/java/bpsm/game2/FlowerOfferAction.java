package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class FlowerOfferAction implements Action {

    private SocialScreen owner;

    FlowerOfferAction(SocialScreen room) {
        this.owner = room;
    }

    /**
     * Only asks for confirmation; the gift itself is sent from GiveFlowersAction once confirmed.
     */
    public final void perform() {
        GameCanvas.showConfirm("Bạn muốn tặng hoa rơi không ?", new GiveFlowersAction(this));
    }
}
