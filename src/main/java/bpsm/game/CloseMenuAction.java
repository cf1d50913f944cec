/*
 * Turns off GameCanvas.scroller, then calls onShow on its AreaPicker's owner.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class CloseMenuAction implements Action {

    CloseMenuAction(AreaPicker owner) {
        this.owner = owner;
    }

    public void execute() {
        GameCanvas.scroller.active = false;
        owner.owner.onShow();
    }

    private AreaPicker owner;
}
