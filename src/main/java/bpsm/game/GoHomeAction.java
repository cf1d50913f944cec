/*
 * Action that reloads the given Farm screen when executed.
 */
package bpsm.game;

final class GoHomeAction implements Action {
	private Farm screen;

	GoHomeAction(Farm screen) {
		this.screen = screen;
	}

	public final void execute() {
		this.screen.reload();
	}
}
