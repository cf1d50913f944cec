package bpsm.game;

final class PostureMenuAction implements Action {
	private ParkScreen room;
	PostureMenuAction(ParkScreen room) {
		this.room = room;
	}

	public final void execute() {
		// Forwards to the room's showCategoryMenu; nothing else happens here.
		room.showCategoryMenu();
	}
}
