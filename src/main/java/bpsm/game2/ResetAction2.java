package bpsm.game2;

final class ResetAction2 implements Action {
	private FarmScreen screen;

	ResetAction2(FarmScreen s) {
		screen = s;
	}

	/**
	 * Returns the farm screen to its first tab, index 0.
	 */
	public final void perform() {
		screen.selectTab(0);
	}
}
