/*
 * Menu action that sends a friend request for the player given at construction.
 */
package bpsm.game2;

final class ApplyPlayerAction implements Action {

	ApplyPlayerAction(Character player2) {
		this.player = player2;
	}

	public final void perform() {
		SocialScreen.getInstance().sendFriendRequest(player);
	}

	private final Character player;

}
