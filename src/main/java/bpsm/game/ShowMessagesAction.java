/*
 * Action that opens messages through the static ParkScreen.showMessages call.
 */
package bpsm.game;

final class ShowMessagesAction implements Action
{
	private ParkScreen owner;

	ShowMessagesAction(ParkScreen owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		ParkScreen.showMessages();
	}
}
