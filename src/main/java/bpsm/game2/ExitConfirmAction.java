/*
 * Asks the player to confirm quitting; confirming runs ExitAction, which ends the MIDlet.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class ExitConfirmAction implements Action {

    ExitConfirmAction(LoginScreen screen) {
    }

    @Override
    public void perform() {
        GameCanvas.showConfirm("Bạn có muốn thoát không ?", new ExitAction(this));
    }
}
