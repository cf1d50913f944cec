package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class Signpost extends Sprite {
	
	/** The message text */
	private String text;
	
	/** Frame counter for animation */
	private byte frame;
	
	/**
	 * Creates a new signpost at the given position.
	 * @param text the message to display
	 * @param x x position
	 * @param y y position
	 */
	public Signpost(String text, int x, int y) {
		this.posX = x;
		this.posY = y;
		this.text = text;
		this.frame = 0;
	}
	
	/**
	 * Draw the signpost with arrow animation and text.
	 * Not drawn when settings level[1] == 1.
	 */
	public final void draw(Graphics g) {
		// Check if the signposts are shown
		if(SettingsScreen.getInstance().levels[1] == 1) {
			// A levels[1] value of 1 hides every signpost.
			return;
		}
		
		// Only draw if within camera viewport
		if(posX < Camera.camX || posX > Camera.camX + GameCanvas.screenWidth 
				|| posY < Camera.camY || posY > Camera.camY + GameCanvas.screenHeight + 10) {
			return;
		}
		
		// Draw chat icon
		g.drawImage(MapScene.chatIcon, posX, posY, Graphics.VCENTER | Graphics.HCENTER);
		
		// Animate arrow bouncing up and down
		if(frame >= 8) {
			frame = 0;
		}
		CityMapScreen.arrowSprite.drawFrame(0, posX, posY - 10 + frame / 2, 1, 33, g);
		
		// Draw the message text
		Fonts.normal.drawText(g, text, posX, posY - 32 + frame / 2, 2);
		// Advances only when drawn. Hidden or off-screen signposts keep their frame.
		frame++;
	}
}
