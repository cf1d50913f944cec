package bpsm.game2;

final class ShowItemAction implements Action {
	
	final private int index;
	
	private SocialScreen room;
	
	ShowItemAction(SocialScreen room, int index) {
		this.room = room;
		this.index = index;
	}
	
	public final void perform() {
		// The index is mapped through codeTable to the pose, so it must lie within that table.
		SocialScreen.doMood(SocialScreen.codeTable[index]);
	}
}
