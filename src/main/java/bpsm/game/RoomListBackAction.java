/*
 * Action that forwards to the onBack handler of its owning room list screen.
 */
package bpsm.game;

final class RoomListBackAction implements Action
{
	private RoomListScreen owner;

	RoomListBackAction(RoomListScreen owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		this.owner.onBack();
	}
}
