/*
 * Closes the open dialog and drops the shared history panel instance.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class CloseHistoryAction implements Action {

    CloseHistoryAction(MatchHistoryPanel panel) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
        MatchHistoryPanel.instance = null;
    }
}
