/*
 * Shows a fixed message through GameCanvas; OpenLinkAction uses it as its SMS callback.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class SendMessageAction implements Action {
    public final void perform() {
        GameCanvas.showMessage("Nh\u1eafn tin");
    }

    SendMessageAction(OpenLinkAction linkAction) {
    }
}
