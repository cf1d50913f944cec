/*
 * Displays a canvas message reading "Nhắn tin" (send a text) when run.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class MessageAction implements Action {
    MessageAction(OpenLinkAction owner) {
    }

    public final void execute() {
        GameCanvas.showMessage("Nhắn tin");
    }
}
