package bpsm.game;

final class ExpandLandWithXuAction implements Action {

    // Farm hiện tại
    private Farm owner;

    ExpandLandWithXuAction(Farm farm) {
        owner = farm;
    }

    public final void execute() {
        bpsm.game.main.GameCanvas.closeDialog();
        FarmRequests.getInstance().openLand(Farm.farmId, 1);
        owner.startTime = System.currentTimeMillis();
        Farm.enterLand(Farm.farmId);
    }
}
