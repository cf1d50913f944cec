package bpsm.game;

final class PrivateMessageAction implements Action {
	private ParkScreen room;
	PrivateMessageAction(ParkScreen room) {
		this.room = room;
	}

	/**
	 * Forwards to the room's showTargetInfo; this action keeps no other state.
	 */
	public final void execute() {
		room.showTargetInfo();
	}
}
