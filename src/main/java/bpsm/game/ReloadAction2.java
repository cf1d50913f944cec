package bpsm.game;

final class ReloadAction2 implements Action {
	private FarmScreen screen;

	ReloadAction2(FarmScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		this.screen.reload();
	}
}
