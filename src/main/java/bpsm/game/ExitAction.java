/*
 * Runs on confirmed exit and ends the application through the MIDlet's notifyDestroyed.
 */
package bpsm.game;

import bpsm.game.main.GameMidlet;

final class ExitAction implements Action {

    ExitAction(ExitConfirmAction outer) {
    }

    public final void execute() {
        GameMidlet.instance.notifyDestroyed();
    }
}
