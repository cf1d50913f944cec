/*
 * Buys the template for ParkScreen.selectedPlayer with payment type 2, sending its width field as
 * the item id.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

final class BuyForPlayerWithGoldAction implements Action {

    private final ItemTemplate item;

    BuyForPlayerWithGoldAction(ParkScreen owner, ItemTemplate item) {
        this.item = item;
    }

    public final void execute() {
        GameCanvas.closeDialog();
        // Checks config.values[2] against prices[1]: an equal amount passes, and a shortfall only
        // shows the message.
        if (GameMidlet.config.values[2] < item.prices[1]) {
            GameCanvas.showMessage("Bạn không đủ tiền");
            return;
        }
        NetworkClient.getInstance().buyItem(ParkScreen.selectedPlayer.id, item.width, 2);
    }
}
