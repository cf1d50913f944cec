package bpsm.game;

final class PauseAction implements Action
{
	private ParkScreen owner;

	PauseAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	/**
	 * Calls the static ParkScreen.sendKiss. The stored owner is not used.
	 */
	public final void execute()
	{
		ParkScreen.sendKiss();
	}
}
