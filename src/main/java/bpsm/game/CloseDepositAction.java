/*
 * Turns off the shared scroller and reshows the deposit screen's parent through its onShow.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class CloseDepositAction implements Action {
    private DepositScreen context;

    CloseDepositAction(DepositScreen context) {
        this.context = context;
    }

    public final void execute() {
        GameCanvas.scroller.active = false;
        this.context.parent.onShow();
    }
}
