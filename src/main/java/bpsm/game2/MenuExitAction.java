package bpsm.game2;

final class MenuExitAction implements Action {

    private Menu owner;

    MenuExitAction(Menu screen) {
        this.owner = screen;
    }

    /**
     * Runs ShopMenu.useSelected against the menu this action was built for.
     */
    public final void perform() {
        ShopMenu.useSelected(this.owner);
    }
}
