/*
 * Action that forwards to the onSelect handler of its owning room list screen.
 */
package bpsm.game;

final class RoomListSelectAction implements Action
{
	private RoomListScreen owner;

	RoomListSelectAction(RoomListScreen owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		this.owner.onSelect();
	}
}
