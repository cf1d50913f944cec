/*
 * Action that passes perform straight to the Action given at construction.
 */
package bpsm.game2;

final class WrapperAction implements Action {
	private final Action action;

	WrapperAction(SelectionMenu menu, Action action) {
		this.action = action;
	}

	public final void perform() {
		action.perform();
	}
}
