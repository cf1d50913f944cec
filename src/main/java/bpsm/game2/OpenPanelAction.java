/*
 * Passes its stored room record to the social screen's confirmPurchase when performed.
 */
package bpsm.game2;

final class OpenPanelAction implements Action {
	
	private final RoomRecord panel;
	
	private SocialScreen room;
	
	OpenPanelAction(SocialScreen room, RoomRecord panel) {
		this.room = room;
		this.panel = panel;
	}
	
	public final void perform() {
		room.confirmPurchase(panel);
	}
}
