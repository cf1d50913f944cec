package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

/**
 * "Có" on "Bạn có muốn mua không?" for a park shop item, paid in xu. The answer is -38.
 */
final class ConfirmPurchaseAction implements Action {
    private final RoomRecord item;

    ConfirmPurchaseAction(SocialScreen room, RoomRecord item) {
        this.item = item;
    }

    public final void perform() {
        GameCanvas.closeDialog();
        if (GameMidlet.config.getId() < item.stats[0]) {
            GameCanvas.showMessage("Bạn không đủ tiền");
            return;
        }
        GameCanvas.showWaiting("Xin chờ...");
        ParkRequests.getInstance().buyShopItem(item.id);
    }
}
