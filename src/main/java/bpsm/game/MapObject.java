/*
 * A fixed map object at pixel position posX, posY. Its y field selects a service entry, whose
 * hours value picks the sprite frame and whose flagB and flagC shift the draw point. update does
 * nothing.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

public final class MapObject extends Sprite {
	public short x;
	public short y;
	public MapObject() {}

	/**
	 * kindId is narrowed to a byte for type, so only its low 8 bits are kept.
	 */
	public MapObject(int kindId, int px, int py, short x, short y) {
		type = (byte)kindId;
		this.posX = px;
		this.posY = py;
		this.x = x;
		this.y = y;
	}

	public final void render(Graphics graphics) {
		ServiceInfo info = Bootstrap.findServiceInfo(y);

		// The frame's size is used as the overlap margin in the visibility test that follows.
		ImageRegion frame = Bootstrap.spriteFrames[info.hours];
		// draw only when the frame overlaps the visible camera area
		if ((posX + info.flagB + frame.width >= Camera.viewX) && (posX + info.flagB - frame.width <= Camera.viewX + bpsm.game.main.GameCanvas.screenWidth) && (posY + info.flagC + frame.height >= Camera.viewY) && (posY + info.flagC - frame.height <= Camera.viewY + bpsm.game.main.GameCanvas.screenHeight))
			frame.draw(graphics, posX + info.flagB, posY + info.flagC, 20);
	}

	public final void update() {}
}
