package bpsm.game;

final class ExitAction2 implements Action
{
	private ParkScreen owner;

	ExitAction2(ParkScreen owner)
	{
		this.owner = owner;
	}

	/**
	 * Calls the static ParkScreen.requestInfo. The stored owner reference is not used.
	 */
	public final void execute()
	{
		ParkScreen.requestInfo();
	}
}
