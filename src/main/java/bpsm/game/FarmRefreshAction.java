/*
 * An Action that, when run, makes its Farm screen refresh itself.
 */
package bpsm.game;

final class FarmRefreshAction implements Action {
	private Farm screen;

	FarmRefreshAction(Farm screen) {
		this.screen = screen;
	}

	public final void execute() {
		this.screen.refresh();
	}
}
