package bpsm.game2;

final class RefreshAction2 implements Action {
	
	private SocialScreen room;
	
	RefreshAction2(SocialScreen room) {
		this.room = room;
	}
	
	public final void perform() {
		// Rebuilds the room's social menu each time the action fires.
		room.showTargetMenu();
	}
}
