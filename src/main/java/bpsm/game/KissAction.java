/*
 * Action that sends a kiss through the static ParkScreen.sendKiss call.
 */
package bpsm.game;

final class KissAction implements Action
{
	private ParkScreen owner;

	KissAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		ParkScreen.sendKiss();
	}
}
