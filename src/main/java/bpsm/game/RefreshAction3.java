package bpsm.game;

final class RefreshAction3 implements Action
{
	private ParkScreen owner;

	RefreshAction3(ParkScreen owner)
	{
		this.owner = owner;
	}

	/**
	 * Opens the buy menu of the owning park screen.
	 */
	public final void execute()
	{
		this.owner.showBuyMenu();
	}
}
