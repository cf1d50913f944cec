/*
 * Performing it only calls GameCanvas.refresh.
 */
package bpsm.game2.main;

import bpsm.game2.Action;

final class RefreshAction implements Action {
    public final void perform() {
        GameCanvas.refresh();
    }
}
