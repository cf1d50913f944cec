/*
 * Action that sets its FarmScreen to mode 0 through FarmScreen.setMode and then hides the loading
 * indicator.
 */
package bpsm.game2;

import bpsm.game2.main.GameUi;

final class ClearAction implements Action {
	private FarmScreen screen;

	ClearAction(FarmScreen s) {
		screen = s;
	}

	public final void perform() {
		FarmScreen.setMode(screen, (byte) 0);
		GameUi.hideLoading();
	}
}
