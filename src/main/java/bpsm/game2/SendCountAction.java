/*
 * Sends an indexed command for the current table and board with value 2 + amount; for example,
 * amount 3 sends 5.
 */
package bpsm.game2;

final class SendCountAction implements Action {

	SendCountAction(Game b, int i1) {
		amount = i1;
	}

	public final void perform() {
		HallRequests.getInstance().sendIndexedCommand(Game.tableNo, Game.boardNo, 2 + amount);
	}

	private final int amount;
}
