package bpsm.game;

final class LandOfferAction implements Action
{
	private Farm owner;
	private final ItemInfo room;

	LandOfferAction(Farm owner, ItemInfo room)
	{
		this.owner = owner;
		this.room = room;
	}

	/**
	 * Asks how to pay for the land offer captured at construction.
	 */
	public final void execute()
	{
		owner.plant(room);
	}
}
