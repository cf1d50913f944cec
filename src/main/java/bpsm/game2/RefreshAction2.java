package bpsm.game2;

final class RefreshAction2 implements Action {
	
	private Room room;
	
	RefreshAction2(Room room) {
		this.room = room;
	}
	
	public final void perform() {
		// Rebuilds the room's social menu each time the action fires.
		room.buildSocialMenu();
	}
}
