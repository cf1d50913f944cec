/*
 * Shows a quit prompt whose confirming action is an ExitAction, which ends the application.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class ExitConfirmAction implements Action {

    ExitConfirmAction(LoginScreen owner) {
    }

    public final void execute() {
        GameCanvas.showConfirm("Bạn có muốn thoát không ?", new ExitAction(this));
    }
}
