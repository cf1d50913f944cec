package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class BuyWithCoinAction implements Action {
	
	private final SpriteDef item;
	
	BuyWithCoinAction(SocialScreen room, SpriteDef item) {
		this.item = item;
	}
	
	public final void perform() {
		GameCanvas.closePopup();
		// The "xu" choice: compares xu with the first price and buys with currency code 1 for
		// the selected player.
		if(GameMidlet.config.getId() < item.palette[0]) {
			GameCanvas.showMessage("Bạn không đủ tiền");
		} else {
			ParkRequests.getInstance().buy(SocialScreen.target.level, item.spriteId, 1);
		}
	}
}
