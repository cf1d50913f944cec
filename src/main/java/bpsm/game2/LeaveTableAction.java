/*
 * Leaves the current table. It resets game state and table-list scroll, sends the table action,
 * requests the strongest list for the table and lays the room out again while a status text shows.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class LeaveTableAction implements Action {
	private Game owner;

	LeaveTableAction(final Game owner) {
		this.owner = owner;

	}

	public final void perform() {
		this.owner.resetState();
		TableListScreen.getInstance().resetScroll();
		MessageSender.getInstance().sendTableAction(Game.tableNo, Game.boardNo);
		HallRequests.getInstance().requestStrongestList(Game.tableNo);
		if (Game.MAX_SEATS == 2) {
			this.owner.showAlert("");
		}
		Game.layoutRoom();
		GameCanvas.showStatus("Đang rời bàn...");
	}
}
