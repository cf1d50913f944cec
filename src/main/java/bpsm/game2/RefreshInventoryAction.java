/*
 * Action that keeps a farm screen and hands it to the static FarmScreen.refreshInventory when
 * performed.
 */
package bpsm.game2;

final class RefreshInventoryAction implements Action {
    // Reference to the inventory screen.
    private FarmScreen inventory;

    RefreshInventoryAction(FarmScreen inventory) {
        this.inventory = inventory;
    }

    public final void perform() {
        FarmScreen.refreshInventory(inventory);
    }
}
