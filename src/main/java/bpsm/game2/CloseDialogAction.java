/*
 * Action that calls GameCanvas.closeDialog when performed; the scene argument is not kept.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class CloseDialogAction implements Action {
    public final void perform() {
        GameCanvas.closeDialog();
    }

    CloseDialogAction(MapScene scene) {
    }
}
