/*
 * Menu entry that reaches the Game through the BetMenuAction that created it and opens its bet
 * input.
 */
package bpsm.game2;

final class PlaceBetAction implements Action {
	private BetMenuAction menu;

	PlaceBetAction(final BetMenuAction owner) {
		this.menu = owner;

	}

	public final void perform() {
		this.menu.owner.openBetInput();
	}
}
