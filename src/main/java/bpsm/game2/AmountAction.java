/*
 * Confirms the amount dialog by checking the typed number against the player's attribute for the
 * selected row, then sending it through FarmRequests.requestUpgrade and showing a waiting screen.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class AmountAction implements Action {
    private ItemListScreen screen;

    AmountAction(ItemListScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        try {
            if (GameCanvas.inputDialog.field.getText().equals("")) {
                return;
            }

            GameCanvas.refresh();
            // Non-numeric text makes parseInt throw; the catch below only prints it, so nothing is
            // sent.
            int amount = Integer.parseInt(GameCanvas.inputDialog.field.getText());

            if (GameMidlet.config.attributes[screen.selected] < amount) {
                GameCanvas.showMessage("Bạn không đủ tiền");
                return;
            }

            // The second argument is 1 only when row 0 is selected; every other row sends 0.
            FarmRequests.getInstance().requestUpgrade(amount, screen.selected == 0 ? 1 : 0);
            GameCanvas.showWaiting();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
