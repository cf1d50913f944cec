/*
 * With a non-empty link value, asks the platform to open it, ends the MIDlet and closes the
 * dialog; otherwise sends an SMS built from the info's label and tag, passing a MessageAction.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

final class OpenLinkAction implements Action {
    private final TextInfo info;

    OpenLinkAction(GameState state, TextInfo info) {
        this.info = info;
    }

    public final void execute() {
        if (this.info.value != null && !this.info.value.equals("")) {
            try {
                GameMidlet.instance.platformRequest(this.info.value);
                GameMidlet.instance.notifyDestroyed();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached whether or not the request threw, so the dialog closes either way.
            GameCanvas.closeDialog();
            return;
        }
        GameMidlet.sendSms(this.info.label, this.info.tag, new MessageAction(this), null);
    }
}
