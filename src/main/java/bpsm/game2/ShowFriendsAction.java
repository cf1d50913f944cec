/*
 * Opens GameState's friend list; the social screen passed in is not kept.
 */
package bpsm.game2;

final class ShowFriendsAction implements Action {
	
	ShowFriendsAction(SocialScreen room) {
	}
	
	public final void perform() {
		GameState.getInstance().showFriends();
	}
}
