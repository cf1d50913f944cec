/*
 * Action that sends a hit through the static ParkScreen.sendHit call.
 */
package bpsm.game;

final class HitAction implements Action
{
	private ParkScreen owner;

	HitAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		ParkScreen.sendHit();
	}
}
