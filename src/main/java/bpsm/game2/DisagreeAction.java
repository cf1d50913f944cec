package bpsm.game2;

import bpsm.game2.main.GameCanvas;

/**
 * "Không đồng ý" to the game's terms: the registration stops there.
 */
final class DisagreeAction implements Action {

    DisagreeAction(LoginScreen owner) {
    }

    public final void perform() {
        GameCanvas.closeDialog();
    }
}
