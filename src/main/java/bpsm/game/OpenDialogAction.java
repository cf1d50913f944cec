/*
 * Lets a menu entry start a purchase confirmation: it passes the ItemRecord fixed at construction
 * to ParkScreen.confirmBuy.
 */
package bpsm.game;

final class OpenDialogAction implements Action {

    private ParkScreen owner;
    private final ItemRecord dialog;

    OpenDialogAction(ParkScreen owner, ItemRecord dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public final void execute() {
        this.owner.confirmBuy(this.dialog);
    }
}
