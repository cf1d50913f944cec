/*
 * Closes the open menu. On map 10 it asks ParkRequests to join area 9 with -1; on any other map it
 * creates the ItemShopScreen instance and refreshes the shop.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class CheckLevelAction implements Action {
    public final void perform() {
        GameCanvas.closeMenu();
        if (MapScene.currentMapId == 10) {
            ParkRequests.getInstance().joinArea(9, -1);
        } else {
            ItemShopScreen.getInstance();
            ItemShopScreen.refreshShop();
        }

    }

    CheckLevelAction(MapScene scene) {
    }
}
