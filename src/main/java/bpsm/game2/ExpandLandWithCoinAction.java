/*
 * Closes the dialog and requests more land for the current farm with payment kind 1. It then
 * stamps the owner's lastActionTime and reloads that farm.
 */
package bpsm.game2;

import bpsm.game2.main.GameUi;

final class ExpandLandWithCoinAction implements Action {

	private FarmScreen owner;

	ExpandLandWithCoinAction(FarmScreen f) {
		owner = f;
	}

	public final void perform() {
		GameUi.closeDialog();
		FarmRequests.getInstance().requestOpenLand(FarmScreen.farmId,1);
		owner.lastActionTime = System.currentTimeMillis();
		FarmScreen.reload(FarmScreen.farmId);
	}
}
