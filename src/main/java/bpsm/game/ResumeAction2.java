package bpsm.game;

import bpsm.game.main.GameCanvas;

final class ResumeAction2 implements Action {
    private DepositScreen context;

    ResumeAction2(DepositScreen context) {
        this.context = context;
    }

    /**
     * The scroll view is turned off before the parent screen shows itself again.
     */
    public final void execute() {
        GameCanvas.scroller.active = false;
        this.context.parent.onShow();
    }
}
