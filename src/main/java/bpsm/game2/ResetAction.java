/*
 * Returns the game to a pre-round state: it re-lays out and refreshes the owner, then clears
 * inGame, the turn player id and the round number.
 */
package bpsm.game2;

final class ResetAction implements Action {
	private Game owner;

	ResetAction(final Game owner) {
		this.owner = owner;

	}

	public final void perform() {
		this.owner.relayout();
		this.owner.refresh();
		Game.inGame = false;
		this.owner.turnPlayerId = -1;
		Game.roundNumber = 0;
	}
}
