/*
 * Action that passes its stored farm screen to the static Farm.showResult.
 */
package bpsm.game;

final class ShowResultAction implements Action {
	private Farm screen;

	ShowResultAction(Farm screen) {
		this.screen = screen;
	}

	public final void execute() {
		Farm.showResult(this.screen);
	}
}
