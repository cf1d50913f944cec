package bpsm.game2;

final class SendRequestAction implements Action {
	SendRequestAction(GameTable b, Character o1) {
		player = o1;
	}

	/**
	 * Invites the stored player by id to the current static table and board.
	 */
	public final void perform() {
		MessageSender.getInstance().sendTableInvite(GameTable.tableNo, GameTable.boardNo, player.id);
	}

	private final Character player;
}
