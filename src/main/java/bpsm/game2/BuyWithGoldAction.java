package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class BuyWithGoldAction implements Action {
	
	private final SpriteDef item;
	
	BuyWithGoldAction(Room room, SpriteDef item) {
		this.item = item;
	}
	
	public final void perform() {
		GameCanvas.closePopup();
		// Compares coins with the first price and buys with currency code 1 for the selected
		// player.
		if(GameMidlet.config.getCoins() < item.palette[0]) {
			GameCanvas.showMessage("Bạn không đủ tiền");
		} else {
			NetClient.getInstance().buy(Room.selectedPlayer.id, item.spriteId, 1);
		}
	}
}
