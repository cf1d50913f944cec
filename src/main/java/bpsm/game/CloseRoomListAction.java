/*
 * Action that stops the shared scroller, clears the menu and sends request code 9.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class CloseRoomListAction implements Action
{
	CloseRoomListAction(RoomListScreen myScreen)
	{
	}

	public final void execute()
	{
		GameCanvas.scroller.active = false;
		GameCanvas.clearMenu();
		PacketSender.getInstance().send(9);
	}
}
