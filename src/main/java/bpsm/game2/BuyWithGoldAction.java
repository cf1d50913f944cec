package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class BuyWithGoldAction implements Action {
	
	private final SpriteDef item;
	
	BuyWithGoldAction(SocialScreen room, SpriteDef item) {
		this.item = item;
	}
	
	public final void perform() {
		GameCanvas.closePopup();
		// The "lượng" choice: checks balance slot 2 against the second price. The purchase uses
		// code 2 for the selected player.
		if(GameMidlet.config.attributes[2] < item.palette[1]) {
			GameCanvas.showMessage("Bạn không đủ tiền");
		} else {
			ParkRequests.getInstance().buy(SocialScreen.target.level, item.spriteId, 2);
		}
	}
}
