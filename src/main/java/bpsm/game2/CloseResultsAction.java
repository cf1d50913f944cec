/*
 * Closes the popup and drops the stored ResultScreen instance.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class CloseResultsAction implements Action {
	
	CloseResultsAction(ResultScreen shop) {
	}
	
	public final void perform() {
		GameCanvas.closePopup();
		ResultScreen.instance = null;
	}
}
