package bpsm.game;

final class ShowResultAction implements Action {
	private FarmScreen screen;

	ShowResultAction(FarmScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		FarmScreen.showResult(this.screen);
	}
}
