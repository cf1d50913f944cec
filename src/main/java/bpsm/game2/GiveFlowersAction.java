/*
 * Runs after the flower-gift confirmation: sends gift 0 only while FlowerEffects.flowers is empty,
 * then runs the shop menu's center action if there is one, and closes the dialog.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class GiveFlowersAction implements Action {
    private FlowerOfferAction owner;

    GiveFlowersAction(FlowerOfferAction action) {
        this.owner = action;
    }

    public final void perform() {
        if (FlowerEffects.flowers.size() == 0) {
            SocialScreen.sendFlowerGift(0);
        }
        if (ShopMenu.getInstance().centerButton != null)
            ShopMenu.getInstance().centerButton.action.perform();
        GameCanvas.closeDialog();
    }
}
