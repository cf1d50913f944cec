package bpsm.game.main;

import bpsm.game.Action;

final class DismissDialogAction
    implements Action {
    /**
     * Wraps GameCanvas.closeDialog so it can be passed wherever an Action is expected.
     */
    public final void execute() {
        GameCanvas.closeDialog();
    }
}
