/*
 * Shop command that opens its screen's purchase dialog, passing -1 as the argument.
 */
package bpsm.game;

final class SalonBuyAction implements Action {

    private ItemShopScreen screen;

    SalonBuyAction(ItemShopScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.showPurchaseDialog(-1);
    }
}
