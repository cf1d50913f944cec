/*
 * Cancels by clearing GameCanvas.activeDialog, with no other effect.
 */
package bpsm.game2.main;

import bpsm.game2.Action;

final class CancelAction implements Action {
    public final void perform() {
        GameCanvas.activeDialog = null;
    }
}
