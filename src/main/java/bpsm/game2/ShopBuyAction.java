/*
 * Closes the popup, then buys through CharacterRequests with code 2 when balance slot 2 is at
 * least the item's second price. Otherwise it shows a not-enough-money message; an equal balance
 * still buys.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class ShopBuyAction implements Action {
	
	private final SpriteDef item;
	
	ShopBuyAction(ItemShopScreen shop, SpriteDef item) {
		this.item = item;
	}
	
	public final void perform() {
		GameCanvas.closePopup();
		if(GameMidlet.config.attributes[2] < item.palette[1]) {
			GameCanvas.showMessage("Bạn không đủ tiền");
		} else {
			CharacterRequests.getInstance().purchase(item.spriteId, 2);
		}
	}
}
