package bpsm.game;

import bpsm.game.main.GameCanvas;

final class ResetScreenAction2 implements Action
{
	ResetScreenAction2(RoomListScreen myScreen)
	{
	}

	/**
	 * Turns off scrolling and clears the overlay before sending request code 9.
	 */
	public final void execute()
	{
		ScrollController scroll;
		(scroll = GameCanvas.scroll).active = false;
		GameCanvas.clearOverlay();
		PacketSender.getInstance().send(9);
		return;
	}
}
