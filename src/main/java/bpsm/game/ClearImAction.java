package bpsm.game;

import bpsm.game.main.GameCanvas;

final class ClearImAction implements Action {

    ClearImAction(MatchHistoryPanel p0) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
        MatchHistoryPanel.instance = null;
    }
}
