/*
 * Action that requests a farm update, empties the item list of the current ShopMenu tab, resets
 * the selected cell to 0, and shows a sold-everything message.
 */
package bpsm.game2;

import bpsm.game2.main.GameUi;

final class SellAllAction implements Action {
	SellAllAction(FarmScreen filter) {
	}

	public final void perform() {
		FarmRequests.getInstance().requestFarmUpdate();
		ShopMenu.getInstance().itemLists[ShopMenu.tabIndex].removeAllElements();
		ShopMenu.cellIndex = 0;
		GameUi.showMessage("Đã bán hết nông sản.");
	}
}
