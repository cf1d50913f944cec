/*
 * Closes the current menu, then sends code 28 through the message sender singleton.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class FindTableAction implements Action {
    FindTableAction(TableMenuAction menu) {
    }

    public final void execute() {
        GameCanvas.clearMenu();
        MessageSender.getInstance().sendCode28();
    }
}
