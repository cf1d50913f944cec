/*
 * Action that opens the settings menu of its owning park screen.
 */
package bpsm.game;

final class SettingsMenuAction implements Action
{
	private ParkScreen owner;

	SettingsMenuAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		this.owner.showSettingsMenu();
	}
}
