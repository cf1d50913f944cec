/*
 * Parses the dialog text as a table number into the screen's pending field, then shows the
 * password prompt; non-numeric input returns early and leaves pending unchanged.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class ParseTableNumberAction implements Action {
    private TableScreen screen;

    ParseTableNumberAction(TableScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        try {
            this.screen.pending = Integer.parseInt(GameCanvas.inputDialog.textField.getText());
        } catch (Exception e) {
            return;
        }

        this.screen.showPasswordPrompt();
    }
}
