package bpsm.game;

final class ScoreAction implements Action
{
	private ParkScreen owner;

	ScoreAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	/**
	 * Calls the static ParkScreen.backToMenu. The owner reference is not used.
	 */
	public final void execute()
	{
		ParkScreen.backToMenu();
	}
}
