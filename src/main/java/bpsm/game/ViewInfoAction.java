/*
 * Action that requests info through the static ParkScreen.requestInfo call.
 */
package bpsm.game;

final class ViewInfoAction implements Action
{
	private ParkScreen owner;

	ViewInfoAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		ParkScreen.requestInfo();
	}
}
