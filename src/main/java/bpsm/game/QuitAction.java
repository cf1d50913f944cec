package bpsm.game;

final class QuitAction implements Action
{
	private ParkScreen owner;

	QuitAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	/**
	 * Calls the static ParkScreen.sendHit. The stored owner is not used.
	 */
	public final void execute()
	{
		ParkScreen.sendHit();
	}
}
