/*
 * Action that re-selects the owning popup menu's current entry: it looks up menu.current with find
 * and passes the result to choose.
 */
package bpsm.game2;

final class ChooseCurrentAction implements Action {
    private PopupMenuAction owner;

    ChooseCurrentAction(PopupMenuAction owner) {
        this.owner = owner;
    }

    public final void perform() {
        PopupMenuAction owner;
        PopupMenuAction owner1;
        PopupMenuAction owner2;
        (owner = this.owner).menu.choose((owner1 = this.owner).menu.find((owner2 = this.owner).menu.current));
    }
}
