/*
 * Action that passes the farm it was built with to Farm.reload.
 */
package bpsm.game;

final class InventoryRefreshAction implements Action {

    InventoryRefreshAction(Farm owner) {
        this.owner = owner;
    }

    public void execute() {
        Farm.reload(owner);
    }

    private Farm owner;
}
