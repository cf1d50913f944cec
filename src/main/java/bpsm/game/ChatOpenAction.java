package bpsm.game;

final class ChatOpenAction implements Action {
	private ParkScreen room;
	ChatOpenAction(ParkScreen room) {
		this.room = room;
	}

	public final void execute() {
		// Forwards to the room's showNumberMenu; nothing else happens here.
		room.showNumberMenu();
	}
}
