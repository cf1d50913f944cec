/*
 * Dialog action that sets its chosen entry in the shared AnimalBase flags, then closes the dialog.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class FlagSetAction implements Action {
	private final int index;

	FlagSetAction(Farm screen, int index) {
		this.index = index;
	}

	public final void execute() {
		AnimalBase.flags[this.index] = true;
		GameCanvas.closeDialog();
	}
}
