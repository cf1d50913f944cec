package bpsm.game2;

import bpsm.game2.main.GameCanvas;

// The "Đóng" key of the AreaPanel.
final class CloseAreaPanelAction implements Action {
    // Reference to the AreaPanel panel.
    private AreaPanel target;

    CloseAreaPanelAction(AreaPanel target) {
        this.target = target;
    }

    public final void perform() {
        GameCanvas.scrollState.ready = false;
        target.content.clear();
    }
}
