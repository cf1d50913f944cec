/*
 * Action whose perform passes its stored int to FarmScreen.selectItem for its screen, with 0 as
 * the third argument.
 */
package bpsm.game2;

final class ActionWithArg implements Action {
	private FarmScreen screen;
	private final int value;

	ActionWithArg(FarmScreen s, int i) {
		screen = s;
		value = i;
	}

	public final void perform() {
		FarmScreen.selectItem(screen, value, 0);
	}
}
