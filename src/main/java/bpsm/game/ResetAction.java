/*
 * Action that calls the static Farm.reset() when executed.
 */
package bpsm.game;

final class ResetAction implements Action {
	private Farm screen;

	ResetAction(Farm screen) {
		this.screen = screen;
	}

	public final void execute() {
		Farm.reset();
	}
}
