/*
 * Buys the template for ParkScreen.selectedPlayer with payment type 1, sending its width field as
 * the item id.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

final class BuyForPlayerWithCoinAction implements Action {

    private final ItemTemplate item;

    BuyForPlayerWithCoinAction(ParkScreen owner, ItemTemplate item) {
        this.item = item;
    }

    public final void execute() {
        GameCanvas.closeDialog();
        // Checked against getLevel: a value equal to prices[0] passes, and a shortfall sends
        // nothing.
        if (GameMidlet.config.getLevel() < item.prices[0]) {
            GameCanvas.showMessage("Bạn không đủ tiền");
            return;
        }
        NetworkClient.getInstance().buyItem(ParkScreen.selectedPlayer.id, item.width, 1);
    }
}
