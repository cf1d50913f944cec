/*
 * Action that closes the open dialog when run; kind -7's Đóng button uses it.
 */
package bpsm.game;

final class CloseDialogAction implements Action {

    CloseDialogAction(MessageDispatcher dispatcher) {
    }

    // Đóng dialog
    public final void execute() {
        bpsm.game.main.GameCanvas.closeDialog();
    }
}
