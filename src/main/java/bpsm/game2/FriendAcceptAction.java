/*
 * Accepts a friend request: the sender is added to GameState's friends only when that list exists.
 * It then sends an acceptance keyed by the friend's level field, closes the current chat tab and
 * shows a confirmation.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class FriendAcceptAction implements Action {
	
	private final Character friend;
	
	FriendAcceptAction(SocialScreen room, Character friend) {
		this.friend = friend;
	}
	
	public final void perform() {
		ChatTab chatTab = ChatScreen.getInstance().getTab(ChatScreen.getInstance().currentTab);
		if(GameState.friends != null) {
			GameState.getInstance().addFriend(friend);
		}
		ParkRequests.getInstance().respond(friend.level, true);
		ChatScreen.getInstance().closeTab(chatTab);
		GameCanvas.showMessage("Kết bạn với " + friend.name + ".");
	}
}
