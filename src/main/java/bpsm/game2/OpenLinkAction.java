/*
 * Follows an ItemData2 link. A null or empty label sends an SMS built from hint and value, with
 * SendMessageAction as its callback. Otherwise the label is opened through the platform and the
 * MIDlet is ended.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class OpenLinkAction implements Action {
    public final void perform() {
        if (this.link.label == null || this.link.label.equals("")) {
            GameMidlet.sendSms(this.link.hint, this.link.value, new SendMessageAction(this), null);
            return;
        }

        try {
            GameMidlet.instance.platformRequest(this.link.label);
            GameMidlet.instance.notifyDestroyed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached after the platform request whether or not it threw; the SMS path returns before
        // this line.
        GameCanvas.closeDialog();
    }

    private final ItemData2 link;

    OpenLinkAction(MapScene scene, ItemData2 link) {
        this.link = link;
    }
}
