/*
 * Asks the platform to open the stored URL and then tells the MIDlet it is destroyed. If no
 * handler exists for the connection, it returns without destroying the MIDlet.
 */
package bpsm.game2;

import bpsm.game2.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenStoreUrlAction implements Action {

	OpenStoreUrlAction(MessageDispatcher es1, String s) {
	        url = s;
	}

	public final void perform() {
        try {
            GameMidlet.instance.platformRequest(url);
            GameMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException connectionnotfoundexception) {
            return;
        }
    }

	private final String url;

}
