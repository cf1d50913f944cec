package bpsm.game;

final class ResetAction implements Action {
	private FarmScreen screen;

	ResetAction(FarmScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		FarmScreen.reset();
	}
}
