/*
 * Sends the screen's table id, its pending number cast to a byte and the typed dialog text, then
 * shows a wait message and closes the dialog.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class JoinTableAction implements Action {
    private TableScreen screen;

    JoinTableAction(TableScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        MessageSender.getInstance().sendByteByteString(this.screen.tableId, (byte) this.screen.pending, GameCanvas.inputDialog.textField.getText());
        GameCanvas.showWaiting("Xin chờ...");
        GameCanvas.closeDialog();
    }
}
