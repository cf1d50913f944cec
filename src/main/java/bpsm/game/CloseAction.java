package bpsm.game;

final class CloseAction implements Action {

    private ItemShopScreen screen;

    CloseAction(ItemShopScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.showPurchaseDialog(-1);
    }
}
