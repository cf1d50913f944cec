package bpsm.game2;

final class ShowItemAction implements Action {
	
	final private int index;
	
	private Room room;
	
	ShowItemAction(Room room, int index) {
		this.room = room;
		this.index = index;
	}
	
	public final void perform() {
		// The index is mapped through orderTable to the emote, so it must lie within that table.
		Room.setEmote(Room.orderTable[index]);
	}
}
