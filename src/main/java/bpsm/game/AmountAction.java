/*
 * Handles confirmation of the amount typed into the shared input dialog: the number is checked
 * against the balance at the deposit screen's cursor and, if covered, sent as a request and
 * followed by a waiting screen.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

final class AmountAction
    implements Action {
    private DepositScreen screen;

    AmountAction(DepositScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        try {
            // With empty text this returns before the dialog is closed, so the dialog stays open.
            if (GameCanvas.inputDialog.textField.getText().equals("")) {
                return;
            }
            GameCanvas.closeDialog();
            // Text that is not a number throws here after the dialog has closed; the catch prints
            // it.
            int amount = Integer.parseInt(GameCanvas.inputDialog.textField.getText());
            if (GameMidlet.config.values[this.screen.cursor] < amount) {
                GameCanvas.showMessage("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
                return;
            }
            // The second argument is 1 for cursor 0 and 0 for any other cursor.
            FarmRequests.getInstance().requestFertilize(amount, this.screen.cursor == 0 ? 1 : 0);
            GameCanvas.showWaiting();
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
