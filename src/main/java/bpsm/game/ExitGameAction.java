/*
 * Ends the application through the shared midlet. A state-change exception is only printed; the
 * lobby argument is ignored.
 */
package bpsm.game;

import bpsm.game.main.GameMidlet;

import javax.microedition.midlet.MIDletStateChangeException;

final class ExitGameAction implements Action {
	ExitGameAction(CityMapScreen lobby) {
	}

	public final void execute() {
		try {
			GameMidlet.instance.destroyApp(true);
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
		}
	}
}
