package bpsm.game;

final class ListRefreshAction implements Action {
	private ParkScreen room;
	ListRefreshAction(ParkScreen room) {
		this.room = room;
	}

	public final void execute() {
		// Forwards to the room's showCategoryMenu; nothing else happens here.
		room.showCategoryMenu();
	}
}
