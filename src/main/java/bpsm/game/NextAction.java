package bpsm.game;

import bpsm.game.main.GameCanvas;

final class NextAction implements Action {
	private FarmScreen screen;

	NextAction(FarmScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		GameCanvas.closeDialog();
		this.screen.next();
	}
}
