package bpsm.game;

import bpsm.game.main.GameCanvas;

/**
 * Back key for the item grid that unwinds one level per press: first quantity mode, then an open
 * item detail, and otherwise it leaves the grid for the parent screen.
 */
final class BackAction implements Action {

    BackAction(ItemGridScreen thisScreen) {
    }

    public final void execute() {
        if (ItemGridScreen.quantityMode) {
            ItemGridScreen.quantityMode = false;
            return;
        }
        // A detailIndex of -1 means no detail is open, so back leaves the grid: the scroller stops
        // and the info is cleared before the parent screen is shown again.
        if (ItemGridScreen.detailIndex == -1) {
            GameCanvas.scroller.active = false;
            ItemGridScreen.clearInfo(null);
            ItemGridScreen.parentScreen.onShow();
        } else {
            GameCanvas.clearMenu();
            ItemGridScreen.detailIndex = -1;
        }
    }
}
