package bpsm.game2;

final class SendRequestAction implements Action {
	SendRequestAction(Game b, Character o1) {
		player = o1;
	}

	/**
	 * Invites the stored player by id to the current static table and board.
	 */
	public final void perform() {
		MessageSender.getInstance().sendTableAmount(Game.tableNo, Game.boardNo, player.level);
	}

	private final Character player;
}
