/*
 * Opens more land on the shown farm paid in xu (currency 1), restarts the farm's timer and asks
 * for its plots again.
 */
package bpsm.game;

final class ExpandLandWithCoinAction implements Action {

    // Farm hiện tại
    private Farm owner;

    ExpandLandWithCoinAction(Farm farm) {
        owner = farm;
    }

    public final void execute() {
        bpsm.game.main.GameCanvas.closeDialog();
        FarmRequests.getInstance().openLand(Farm.farmId, 1);
        owner.startTime = System.currentTimeMillis();
        Farm.enterLand(Farm.farmId);
    }
}
