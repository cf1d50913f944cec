package bpsm.game;

final class RefreshAction4 implements Action {
	private FarmScreen screen;

	RefreshAction4(FarmScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		this.screen.refresh();
	}
}
