/*
 * Ends the MIDlet unconditionally by calling destroyApp(true), printing the stack trace if it
 * throws MIDletStateChangeException.
 */
package bpsm.game2;

import bpsm.game2.main.GameMidlet;

import javax.microedition.midlet.MIDletStateChangeException;

final class QuitAction implements Action {


    QuitAction(CityMapScreen screen) {
    }

    public final void perform() {
        try {
            GameMidlet.instance.destroyApp(true);
        } catch (MIDletStateChangeException exception) {
            exception.printStackTrace();
        }
    }

}
