package bpsm.game;

import bpsm.game.main.GameMidlet;

final class BuyWithCoinAction implements Action {
	private final ItemTemplate item;
	BuyWithCoinAction(ItemShopScreen shop, ItemTemplate item) {
		this.item = item;
	}

	public final void execute() {
		bpsm.game.main.GameCanvas.closeDialog();
		// Compares the first balance with the price in xu. On success, item.width is what
		// gets bought, with quantity 1.
		if (GameMidlet.config.values[0] < this.item.prices[0]) {
			bpsm.game.main.GameCanvas.showMessage("Bạn không đủ tiền");
			return;
		}
		Emotes.getInstance().buyItem(this.item.width, 1);
	}
}
