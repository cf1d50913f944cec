package bpsm.game;

final class IndexedAction implements Action {
	private Farm screen;
	private final int index;

	IndexedAction(Farm screen, int index) {
		this.screen = screen;
		this.index = index;
	}

	public final void execute() {
		Farm.select(this.screen, this.index);
	}
}
