/*
 * Action that does nothing, and its Game argument is not kept.
 */
package bpsm.game2;

final class WaitAction implements Action {
	WaitAction(final Game owner) {

	}

	public final void perform() {
	}
}
