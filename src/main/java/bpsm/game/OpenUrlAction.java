/*
 * Action for the URL button: it asks the platform to open the stored URL and then ends the MIDlet;
 * a ConnectionNotFoundException skips notifyDestroyed, so the app keeps running.
 */
package bpsm.game;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlAction implements Action {

    // URL cần mở
    private final String url;

    OpenUrlAction(MessageDispatcher dispatcher, String str) {
        url = str;
    }

    public final void execute() {
        try {
            // Mở URL qua platformRequest
            bpsm.game.main.GameMidlet.instance.platformRequest(url);
            bpsm.game.main.GameMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
        }
    }
}
