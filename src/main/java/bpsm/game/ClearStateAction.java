package bpsm.game;

final class ClearStateAction implements Action
{
	private ParkScreen owner;

	ClearStateAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	/**
	 * Calls the static ParkScreen.showMessages. The stored owner is not used.
	 */
	public final void execute()
	{
		ParkScreen.showMessages();
	}
}
