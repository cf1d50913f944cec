/*
 * Plays emote level+4 for every level, since level 0 also maps to 4; e.g. level 2 plays emote 6.
 */
package bpsm.game2;

final class SelectLevelAction implements Action {
	private final int level;
	
	private SocialScreen room;
	
	SelectLevelAction(SocialScreen room, int level) {
		this.room = room;
		this.level = level;
	}
	
	public final void perform() {
		if(level == 0) {
			SocialScreen.doEmote(4);
		} else {
			SocialScreen.doEmote(level + 4);
		}
	}
}
