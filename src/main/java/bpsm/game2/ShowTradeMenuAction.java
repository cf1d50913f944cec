/*
 * Opens the social screen's target menu when performed.
 */
package bpsm.game2;

final class ShowTradeMenuAction implements Action {
	
	private SocialScreen room;
	
	ShowTradeMenuAction(SocialScreen room) {
		this.room = room;
	}
	
	public final void perform() {
		room.showTargetMenu();
	}
}
