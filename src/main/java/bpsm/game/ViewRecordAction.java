package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

final class ViewRecordAction implements Action
{
	ViewRecordAction(RoomListScreen screen)
	{
	}

	/**
	 * Clears the overlay, then asks for the own player's info, which shows the record.
	 */
	public final void execute()
	{
		GameCanvas.clearMenu();
		PacketSender.getInstance().requestPlayerInfo(GameMidlet.config.id);
	}
}
