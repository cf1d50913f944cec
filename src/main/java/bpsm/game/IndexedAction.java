package bpsm.game;

final class IndexedAction implements Action {
	private FarmScreen screen;
	private final int index;

	IndexedAction(FarmScreen screen, int index) {
		this.screen = screen;
		this.index = index;
	}

	public final void execute() {
		FarmScreen.select(this.screen, this.index);
	}
}
