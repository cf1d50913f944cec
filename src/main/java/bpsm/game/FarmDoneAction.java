/*
 * Sets the farm back to mode 0, then closes the dialog that is open.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class FarmDoneAction implements Action {
    private Farm farm;

    FarmDoneAction(Farm farm) {
        this.farm = farm;
    }

    public final void execute() {
        Farm.setMode(farm, (byte) 0);
        GameCanvas.closeDialog();
    }
}
