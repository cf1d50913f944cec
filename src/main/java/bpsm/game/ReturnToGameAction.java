package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

final class ReturnToGameAction implements Action
{
	ReturnToGameAction(RoomListScreen screen)
	{
	}

	/**
	 * Clears the overlay, then asks the sender to show the configured menu screen.
	 */
	public final void execute()
	{
		GameCanvas.clearMenu();
		PacketSender.getInstance().requestPlayerInfo(GameMidlet.config.id);
	}
}
