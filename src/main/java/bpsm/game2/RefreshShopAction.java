/*
 * Closes the menu, makes sure the ItemShopScreen instance exists, and then refreshes the shop
 * through the static call.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class RefreshShopAction implements Action {
    public final void perform() {
        GameCanvas.closeMenu();
        ItemShopScreen.getInstance();
        ItemShopScreen.refreshShop();
    }

    RefreshShopAction(MapScene scene) {
    }
}
