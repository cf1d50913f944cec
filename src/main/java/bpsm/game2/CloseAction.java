/*
 * Closes an item list by clearing the main view's ready flag and showing the list's previous
 * screen.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class CloseAction implements Action {
    private ItemListScreen owner;

    CloseAction(ItemListScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        GameCanvas.mainView.ready = false;
        owner.previousScreen.show();
    }
}
