/*
 * Draws an unread-message badge in the screen's top-right corner as an overlay. The constructor
 * takes the image from the archive before unloading it. paint resets translation and clip to the
 * full screen, draws the image and count, and removes the overlay from the list once count is
 * zero.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessageBanner extends Overlay {
	private static MessageBanner instance;
	private static Image banner;
	/** Unread message count */
	public int count;

	public static MessageBanner getInstance() {
		if (instance == null)
			instance = new MessageBanner();
		return instance;
	}

	public MessageBanner() {
		ResourceArchive.load("/ongame.av");
		banner = ResourceArchive.getImage("msg0");
		ResourceArchive.unload();
	}

	public final void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.drawImage(banner, GameCanvas.screenWidth - 17, 15, 0);
		Fonts.badgeFont.drawString(g, new StringBuffer()
				.append(count).toString(),
				GameCanvas.screenWidth - 20, 14, 1);
		if (count == 0)
			GameCanvas.overlays.removeElement(this);
	}
}
