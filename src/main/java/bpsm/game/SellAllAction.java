package bpsm.game;

import bpsm.game.main.GameCanvas;

final class SellAllAction implements Action {
    SellAllAction(Farm farm) {
    }

    public final void execute() {
        // Clears the current tab's list and cursor locally, right after sending the request.
        FarmRequests.getInstance().requestCancel();
        ItemShopScreen2.getInstance().itemLists[ItemShopScreen2.tabIndex].removeAllElements();
        ItemShopScreen2.cursor = 0;
        GameCanvas.showMessage("Đã bán hết nông sản.");
    }
}
