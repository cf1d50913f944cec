/*
 * Sends requestCancel, empties the current tab's item list and resets the cursor, then confirms
 * that all produce was sold.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class SellAllAction implements Action {
    SellAllAction(Farm farm) {
    }

    public final void execute() {
        FarmRequests.getInstance().requestCancel();
        ItemGridScreen.getInstance().itemLists[ItemGridScreen.tabIndex].removeAllElements();
        ItemGridScreen.cursor = 0;
        GameCanvas.showMessage("Đã bán hết nông sản.");
    }
}
