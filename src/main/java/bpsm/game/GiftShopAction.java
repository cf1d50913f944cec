/*
 * Action that opens the buy menu of its owning park screen.
 */
package bpsm.game;

final class GiftShopAction implements Action
{
	private ParkScreen owner;

	GiftShopAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		this.owner.showBuyMenu();
	}
}
