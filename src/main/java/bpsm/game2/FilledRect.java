/*
 * Game object drawn as a solid rectangle in color, black by default, at the inherited posX/posY
 * position; draw reads posX/posY, not left/top.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

public final class FilledRect extends GameObject {
	public int depth;
	public int left, top;
	private int width, height;
	public int color = 0x000000;

	public FilledRect() {
	}

	public FilledRect(int x, int y, int width, int height) {
		posX = x;
		posY = y;
		this.width = width;
		this.height = height;
	}

	public final void draw(final Graphics g) {
		g.setColor(color);
		g.fillRect(posX, posY, width, height);
	}
}
