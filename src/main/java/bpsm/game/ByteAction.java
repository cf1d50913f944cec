/*
 * Dialog action that requests collection of the stored plot value on the current farm, then closes
 * the dialog.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class ByteAction implements Action {
	private final byte value;

	ByteAction(Farm screen, byte value) {
		this.value = value;
	}

	public final void execute() {
		FarmRequests.getInstance().requestCollect(Farm.farmId, this.value);
		GameCanvas.closeDialog();
	}
}
