package bpsm.game;

import bpsm.game.main.GameCanvas;

final class ByteAction implements Action {
	private final byte value;

	ByteAction(FarmScreen screen, byte value) {
		this.value = value;
	}

	public final void execute() {
		FarmRequests.getInstance().requestCollect(FarmScreen.farmId, this.value);
		GameCanvas.closeDialog();
	}
}
