/*
 * Action that opens the action menu of the park screen it was built with.
 */
package bpsm.game;

final class ActionMenuAction implements Action
{
	private ParkScreen owner;

	ActionMenuAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		this.owner.showActionMenu();
	}
}
