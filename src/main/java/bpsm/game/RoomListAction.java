/*
 * Action that shows a waiting message and sends a ping through the message sender.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class RoomListAction implements Action
{
	RoomListAction(MainMenuBuilder builder)
	{
	}

	public final void execute()
	{
		GameCanvas.showWaiting("L\u1ea5y danh s\u00e1ch ph\u00f2ng..");
		MessageSender.getInstance().sendPing();
	}
}
