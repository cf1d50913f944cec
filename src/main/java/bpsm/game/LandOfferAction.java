package bpsm.game;

final class LandOfferAction implements Action
{
	private Farm owner;
	private final ItemInfo land;

	LandOfferAction(Farm owner, ItemInfo land)
	{
		this.owner = owner;
		this.land = land;
	}

	/**
	 * Asks how to pay for the land offer captured at construction.
	 */
	public final void execute()
	{
		owner.askLandPayment(land);
	}
}
