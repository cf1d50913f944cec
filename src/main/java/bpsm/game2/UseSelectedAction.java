/*
 * Action that passes its menu to ShopMenu.useSelected.
 */
package bpsm.game2;

final class UseSelectedAction implements Action {

    private Menu owner;

    UseSelectedAction(Menu screen) {
        this.owner = screen;
    }

    public final void perform() {
        ShopMenu.useSelected(this.owner);
    }
}
