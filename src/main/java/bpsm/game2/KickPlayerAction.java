package bpsm.game2;

final class KickPlayerAction implements Action {
	KickPlayerAction(Game table, Character seat) {
		player = seat;
	}

	/**
	 * Kicks the stored player, by id, from the current static table and board.
	 */
	public final void perform() {
		MessageSender.getInstance().sendKick(Game.tableNo, Game.boardNo, player.level);
	}

	private final Character player;
}
