/*
 * Ends the MIDlet by calling notifyDestroyed on GameMidlet's instance.
 */
package bpsm.game2;

import bpsm.game2.main.GameMidlet;

final class ExitAction implements Action {

    ExitAction(ExitConfirmAction confirm) {
    }

    @Override
    public void perform() {
        GameMidlet.instance.notifyDestroyed();
    }
}
