package bpsm.game2;

import bpsm.game2.main.GameUi;

final class ExpandLandWithGoldAction implements Action {
	private FarmScreen owner;
	ExpandLandWithGoldAction(FarmScreen f){
		owner = f;
	}

	/**
	 * Same as ExpandLandWithCoinAction, but pays in lượng (2) instead of xu (1).
	 */
	public final void perform() {
		GameUi.closeDialog();
		FarmRequests.getInstance().requestOpenLand(FarmScreen.farmId,2);
		owner.lastActionTime = System.currentTimeMillis();
		FarmScreen.reload(FarmScreen.farmId);
	}
}
