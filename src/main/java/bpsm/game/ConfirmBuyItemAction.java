package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

/**
 * "Có" on "Bạn có muốn mua không?" for a park shop item, paid in xu. The answer is -38.
 */
final class ConfirmBuyItemAction implements Action {
    private final ItemRecord item;

    ConfirmBuyItemAction(ParkScreen owner, ItemRecord item) {
        this.item = item;
    }

    public final void execute() {
        GameCanvas.closeDialog();
        if (GameMidlet.config.getLevel() < item.values[0]) {
            GameCanvas.showMessage("Bạn không đủ tiền");
            return;
        }
        GameCanvas.showWaiting("Xin chờ...");
        Emotes.getInstance().buyItem(item.id, 1);
    }
}
