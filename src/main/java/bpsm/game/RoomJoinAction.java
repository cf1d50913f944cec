package bpsm.game;

final class RoomJoinAction implements Action
{
	private Farm owner;
	private final ItemInfo room;

	RoomJoinAction(Farm owner, ItemInfo room)
	{
		this.owner = owner;
		this.room = room;
	}

	/**
	 * Plants the room captured at construction on the owning farm.
	 */
	public final void execute()
	{
		owner.plant(room);
	}
}
