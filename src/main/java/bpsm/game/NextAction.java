/*
 * Action that closes the open dialog first, then advances the stored farm screen.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class NextAction implements Action {
	private Farm screen;

	NextAction(Farm screen) {
		this.screen = screen;
	}

	public final void execute() {
		GameCanvas.closeDialog();
		this.screen.next();
	}
}
