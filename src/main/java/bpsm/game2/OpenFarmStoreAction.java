/*
 * Action that switches its FarmScreen to tab 0 through selectTab.
 */
package bpsm.game2;

final class OpenFarmStoreAction implements Action {
	private FarmScreen screen;

	OpenFarmStoreAction(FarmScreen s) {
		screen = s;
	}

	public final void perform() {
		screen.selectTab(0);
	}
}
