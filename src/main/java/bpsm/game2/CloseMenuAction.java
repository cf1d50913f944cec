/*
 * Handles the shop menu's close key: it first leaves quantity entry if that is active. With no
 * choice selected it clears the popup and returns to the backdrop screen; otherwise it shows the
 * main menu and clears the choice.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class CloseMenuAction implements Action {

    CloseMenuAction(Menu menu) {
    }

    @Override
    public void perform() {
        if (ShopMenu.quantityMode == true) {
            ShopMenu.quantityMode = false;
            return;
        }
        if (ShopMenu.choiceIndex == -1) {
            GameCanvas.scrollState.ready = false;
            ShopMenu.clearPopup(null);
            ShopMenu.backdrop.enterScreen();
        } else {
            GameCanvas.showMainMenu();
            ShopMenu.choiceIndex = -1;
        }
    }
}
