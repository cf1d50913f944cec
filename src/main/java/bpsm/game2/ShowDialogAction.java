/*
 * Action that opens FarmScreen's plot dialog for its stored RoomPlot on its screen.
 */
package bpsm.game2;

final class ShowDialogAction implements Action {
	private FarmScreen screen;
	private final RoomPlot plot;

	ShowDialogAction(FarmScreen s, RoomPlot r) {
		screen = s;
		plot = r;
	}

	public final void perform() {
		FarmScreen.showPlotDialog(screen, plot);
	}
}
