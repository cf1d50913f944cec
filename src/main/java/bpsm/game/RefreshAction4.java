package bpsm.game;

final class RefreshAction4 implements Action {
	private Farm screen;

	RefreshAction4(Farm screen) {
		this.screen = screen;
	}

	public final void execute() {
		this.screen.refresh();
	}
}
