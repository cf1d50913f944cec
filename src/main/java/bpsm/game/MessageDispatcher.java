/*
 * Routes an incoming chat message to the chat panel. When the panel is not the current screen, it
 * also raises the banner's count and adds the banner to the overlays if the banner is not already
 * there.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

public final class MessageDispatcher
{
	public static boolean busy = false;

	public static void postMessage(int type, String from, String text)
	{
		Overlay overlay;
		if(GameCanvas.currentScreen != ChatPanel.getInstance())
		{
			MessageBanner.getInstance().count++;
			boolean bannerShown = false;
			int size = GameCanvas.overlays.size();

			// This scan keeps the banner from being added to the overlay list twice.
			for(int i = 0; i < size; ++i)
			{
				if((overlay = (Overlay) GameCanvas.overlays.elementAt(i)) instanceof MessageBanner)
				{
					bannerShown = true;
					break;
				}
			}

			if(!bannerShown)
			{
				MessageBanner banner = MessageBanner.getInstance();
				GameCanvas.overlays.addElement(banner);
			}
		}

		ChatPanel.getInstance().receiveMessage(type, from, text);
	}
}
