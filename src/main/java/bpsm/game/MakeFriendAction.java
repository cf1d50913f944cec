/*
 * Action that sends a friend request for the player currently selected on the park screen.
 */
package bpsm.game;

final class MakeFriendAction implements Action
{
	private ParkScreen owner;

	MakeFriendAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		ParkScreen.sendFriendRequest(ParkScreen.selectedPlayer);
	}
}
