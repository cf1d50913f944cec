package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class LeaveTableAction implements Action {
	private GameTable owner;

	LeaveTableAction(final GameTable owner) {
		this.owner = owner;

	}

	public final void perform() {
		// Local state and scroll are reset before the leave is sent and the list is requested.
		this.owner.resetState();
		TableListScreen.getInstance().resetScroll();
		MessageSender.getInstance().sendLeave(GameTable.tableNo, GameTable.boardNo);
		PacketSender2.getInstance().requestStrongestList(GameTable.tableNo);
		// Two-seat tables also get an empty alert.
		if (GameTable.maxSeats == 2) {
			this.owner.showAlert("");
		}
		GameTable.layoutRoom();
		GameCanvas.showStatus("Đang rời bàn...");
	}
}
