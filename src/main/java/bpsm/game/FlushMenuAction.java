package bpsm.game;

final class FlushMenuAction implements Action
{
	private MainMenuBuilder menu;

	FlushMenuAction(MainMenuBuilder menu)
	{
		this.menu = menu;
	}

	/**
	 * Rebuilds the top menu of the room list screen held by the builder.
	 */
	public final void execute()
	{
		MainMenuBuilder builder;
		(builder = menu).owner.buildTopMenu();
	}
}
