/*
 * Sends the join request, shows a waiting notice, then closes the password dialog.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

/**
 * Joins the selected locked table with the typed password.
 */
final class LockedTableAction implements Action {
    private TableScreen screen;

    LockedTableAction(TableScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // The selected entry must be a TradeInfo, and the dialog text is read before the dialog
        // closes.
        MessageSender.getInstance().sendByteByteString(this.screen.tableId, ((TradeInfo) this.screen.items.elementAt(this.screen.selected)).itemId, GameCanvas.inputDialog.textField.getText());
        GameCanvas.showWaiting("Xin chờ...");
        GameCanvas.closeDialog();
    }
}
