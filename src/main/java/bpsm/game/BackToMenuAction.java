/*
 * Action that returns to the menu through the static ParkScreen.backToMenu call.
 */
package bpsm.game;

final class BackToMenuAction implements Action
{
	private ParkScreen owner;

	BackToMenuAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		ParkScreen.backToMenu();
	}
}
