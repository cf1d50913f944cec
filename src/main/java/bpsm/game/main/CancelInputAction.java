package bpsm.game.main;

import bpsm.game.Action;

final class CancelInputAction
    implements Action {
    /**
     * Setting the field to null leaves no dialog open. This has the same effect as the other
     * clearing actions.
     */
    public final void execute() {
        GameCanvas.activeDialog = null;
    }
}
