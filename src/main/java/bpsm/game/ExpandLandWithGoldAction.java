/*
 * Opens more land on the shown farm paid in lượng (currency 2), restarts the farm's timer and asks
 * for its plots again.
 */
package bpsm.game;

final class ExpandLandWithGoldAction implements Action {

    // Farm hiện tại
    private Farm owner;

    ExpandLandWithGoldAction(Farm farm) {
        owner = farm;
    }

    public final void execute() {
        bpsm.game.main.GameCanvas.closeDialog();
        FarmRequests.getInstance().openLand(Farm.farmId, 2);
        owner.startTime = System.currentTimeMillis();
        Farm.enterLand(Farm.farmId);
    }
}
