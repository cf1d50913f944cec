package bpsm.game2;

import bpsm.game2.main.GameCanvas;

// Actions for AreaPanel controls.
final class ClearSelectionAction2 implements Action {
    // Reference to the AreaPanel panel.
    private AreaPanel target;

    ClearSelectionAction2(AreaPanel target) {
        this.target = target;
    }

    public final void perform() {
        ScrollState scrollState = GameCanvas.scrollState;
        scrollState.ready = false;
        target.content.clear();
    }
}
