package bpsm.game;

import bpsm.game.main.GameCanvas;

final class ResetAction2 implements Action {
    private Farm farm;

    ResetAction2(Farm farm) {
        this.farm = farm;
    }

    public final void execute() {
        // The mode is set to 0 before the canvas reset.
        Farm.setMode(farm, (byte) 0);
        GameCanvas.closeDialog();
    }
}
