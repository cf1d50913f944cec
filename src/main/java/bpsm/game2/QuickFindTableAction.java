/*
 * Closes the menu and asks HallRequests to send a refresh; the menu action passed in is not kept.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class QuickFindTableAction implements Action {
    public final void perform() {
        GameCanvas.closeMenu();
        HallRequests.getInstance().sendRefresh();
    }

    QuickFindTableAction(RoomMenuAction menuAction) {
    }
}
