package bpsm.game.main;

import bpsm.game.Action;

final class ClearCurrentAction
    implements Action {
    /**
     * Setting the field to null leaves no active session. This has the same effect as the other
     * clearing actions.
     */
    public final void execute() {
        GameCanvas.activeDialog = null;
    }
}
