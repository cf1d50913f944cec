/*
 * Buys one unit of the chosen item after closing the dialog, or shows a not-enough-money message
 * when attributes[0] is below the item's palette[0]; an equal amount is enough.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class BuyFlowerAction implements Action {

    private final SpriteDef item;

    BuyFlowerAction(ItemShopScreen screen, SpriteDef item) {
        this.item = item;
    }

    public final void perform() {
        GameCanvas.closeDialog();
        if (GameMidlet.config.attributes[0] < this.item.palette[0]) {
            GameCanvas.showMessage("Bạn không đủ tiền");
        } else {
            CharacterRequests.getInstance().purchase(this.item.spriteId, 1);
        }
    }
}
