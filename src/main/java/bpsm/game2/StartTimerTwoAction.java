package bpsm.game2;

import bpsm.game2.main.GameUi;

final class StartTimerTwoAction implements Action {
	private FarmScreen owner;
	StartTimerTwoAction(FarmScreen f){
		owner = f;
	}

	/**
	 * Same as the first timer action, but passes 2 instead of 1.
	 */
	public final void perform() {
		GameUi.closeDialog();
		FarmRequests.getInstance().requestOpenLand(FarmScreen.farmId,2);
		owner.lastActionTime = System.currentTimeMillis();
		FarmScreen.reload(FarmScreen.farmId);
	}
}
