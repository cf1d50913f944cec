/*
 * Action that resets the canvas layout, then sends a refresh through HallRequests.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class FindTableAction implements Action
{
    FindTableAction(final RoomListMenuAction menu) {
    }
    
    public final void perform() {
        GameCanvas.resetLayout();
        HallRequests.getInstance().sendRefresh();
    }
}
