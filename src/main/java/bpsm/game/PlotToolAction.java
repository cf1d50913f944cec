/*
 * Farm command bound to one slot index; running it selects that index on its farm screen.
 */
package bpsm.game;

final class PlotToolAction implements Action {
	private Farm screen;
	private final int index;

	PlotToolAction(Farm screen, int index) {
		this.screen = screen;
		this.index = index;
	}

	public final void execute() {
		Farm.select(this.screen, this.index);
	}
}
