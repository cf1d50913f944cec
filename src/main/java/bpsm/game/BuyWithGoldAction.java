/*
 * Buys the template through Emotes with payment type 2, sending its width field as the item id.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

final class BuyWithGoldAction implements Action {

    private final ItemTemplate item;

    BuyWithGoldAction(ItemShopScreen thisScreen, ItemTemplate item) {
        this.item = item;
    }

    public final void execute() {
        GameCanvas.closeDialog();
        // An amount equal to prices[1] is enough; a shortfall sends nothing.
        if (GameMidlet.config.values[2] < item.prices[1]) {
            GameCanvas.showMessage("Bạn không đủ tiền");
            return;
        }
        Emotes.getInstance().buyItem(item.width, 2);
    }
}
