/*
 * Sends a named command with the owner's roomId, pending narrowed to a byte (300 becomes 44), and
 * the input dialog text, then shows a waiting notice and closes the dialog.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class SubmitRoomAction implements Action {
    public final void perform() {
        HallRequests.getInstance().sendNamedCommand(this.owner.roomId, (byte) this.owner.pending, GameCanvas.inputDialog.textField.getText());
        GameCanvas.showWaiting("Xin chờ...");
        GameCanvas.closeDialog();
    }

    private TableListScreen owner;

    SubmitRoomAction(TableListScreen owner) {
        this.owner = owner;
    }
}
