package bpsm.game;

import bpsm.game.main.GameCanvas;

final class BackAction implements Action {

    BackAction(ItemShopScreen2 thisScreen) {
    }

    public final void execute() {
        if (ItemShopScreen2.quantityMode) {
            ItemShopScreen2.quantityMode = false;
            return;
        }
        if (ItemShopScreen2.detailIndex == -1) {
            ScrollController scroller = GameCanvas.scroller;
            scroller.active = false;
            ItemShopScreen2.clearInfo((Actor) null);
            ItemShopScreen2.parentScreen.onShow();
        } else {
            GameCanvas.clearMenu();
            ItemShopScreen2.detailIndex = -1;
        }
    }
}
