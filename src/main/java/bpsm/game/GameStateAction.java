package bpsm.game;

final class GameStateAction implements Action
{
	private ParkScreen owner;

	GameStateAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	/**
	 * Opens the action menu of the owning park screen.
	 */
	public final void execute()
	{
		this.owner.showActionMenu();
	}
}
