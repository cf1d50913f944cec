package bpsm.game2;

/**
 * Relayouts and refreshes the table, then clears the in-game flag, turn id and round number.
 */
final class ResetAction implements Action {
	private GameTable owner;

	ResetAction(final GameTable owner) {
		this.owner = owner;

	}

	public final void perform() {
		this.owner.relayout();
		this.owner.refresh();
		GameTable.inGame = false;
		this.owner.turnPlayerId = -1;
		GameTable.roundNumber = 0;
	}
}
