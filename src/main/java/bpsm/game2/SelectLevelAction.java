package bpsm.game2;

final class SelectLevelAction implements Action {
	private final int level;
	
	private Room room;
	
	SelectLevelAction(Room room, int level) {
		this.room = room;
		this.level = level;
	}
	
	public final void perform() {
		// Both branches give level + 4, e.g. level 2 sets emote 6.
		if(level == 0) {
			Room.setEmote(4);
		} else {
			Room.setEmote(level + 4);
		}
	}
}
