package bpsm.game;

import bpsm.game.main.GameCanvas;

/**
 * "Không đồng ý" to the terms: no registration.
 */
final class DeclineAction implements Action {
    DeclineAction(LoginScreen screen) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
