package bpsm.game2;

import bpsm.game2.main.GameCanvas;

/**
 * Joins the selected locked table with the password typed in the input dialog.
 */
final class JoinPasswordAction implements Action {
    private TableListScreen owner;

    JoinPasswordAction(TableListScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        TableInfo item = (TableInfo) this.owner.tables.elementAt(this.owner.selected);
        HallRequests.getInstance().sendNamedCommand(this.owner.roomId, item.kind, GameCanvas.inputDialog.textField.getText());
        GameCanvas.showWaiting("Xin chờ...");
        GameCanvas.closeDialog();
    }
}
