/*
 * Action that clears the menu and sends message code 28 through the message sender.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class FindPartnerAction implements Action
{
	FindPartnerAction(MainMenuBuilder builder)
	{
	}

	public final void execute()
	{
		GameCanvas.clearMenu();
		MessageSender.getInstance().sendCode28();
	}
}
