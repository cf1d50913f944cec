/*
 * Binds one shop position to a button: when run, it calls onItemSelected on the shop screen with
 * the index fixed at construction.
 */
package bpsm.game;

final class SelectIndexAction implements Action {

    private ItemShopScreen screen;
    private final int index;

    SelectIndexAction(ItemShopScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public final void execute() {
        this.screen.onItemSelected(this.index);
    }
}
