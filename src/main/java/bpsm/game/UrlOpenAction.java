/*
 * Asks the platform to open the stored URL and then ends the MIDlet. If the platform throws
 * ConnectionNotFoundException, the exception is printed, notifyDestroyed is skipped and the game
 * keeps running.
 */
package bpsm.game;

import bpsm.game.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class UrlOpenAction implements Action {
    private final String url;

    UrlOpenAction(DepositScreen screen, String url) {
        this.url = url;
    }

    public final void execute() {
        try {
            GameMidlet.instance.platformRequest(this.url);
            GameMidlet.instance.notifyDestroyed();
        }
        catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
