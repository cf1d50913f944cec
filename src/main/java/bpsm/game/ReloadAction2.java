package bpsm.game;

final class ReloadAction2 implements Action {
	private Farm screen;

	ReloadAction2(Farm screen) {
		this.screen = screen;
	}

	public final void execute() {
		this.screen.reload();
	}
}
