/*
 * Hands a URL to the device platform and then ends the MIDlet; if the platform rejects the URL,
 * the error is printed and the game keeps running.
 */
package bpsm.game2;

import bpsm.game2.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlAction implements Action {
    private final String url;

    OpenUrlAction(ItemListScreen parent, String url) {
        this.url = url;
    }

    public final void perform() {
        try {
            GameMidlet.instance.platformRequest(url);
            GameMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
