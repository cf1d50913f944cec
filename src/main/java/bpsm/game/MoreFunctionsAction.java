/*
 * Action that rebuilds the top menu of the room list screen reached through the builder's owner.
 */
package bpsm.game;

final class MoreFunctionsAction implements Action
{
	private MainMenuBuilder menu;

	MoreFunctionsAction(MainMenuBuilder menu)
	{
		this.menu = menu;
	}

	public final void execute()
	{
		menu.owner.buildTopMenu();
	}
}
