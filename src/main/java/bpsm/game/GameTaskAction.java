package bpsm.game;

final class GameTaskAction implements Action
{
	private ParkScreen owner;

	GameTaskAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	/**
	 * Opens the settings menu of the owning park screen.
	 */
	public final void execute()
	{
		this.owner.showSettingsMenu();
	}
}
