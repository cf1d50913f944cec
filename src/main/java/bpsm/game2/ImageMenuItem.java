/*
 * Soft button that paints the FarmScreen.toolIcons frame chosen by its index, at the given point
 * with anchor argument 3.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

final class ImageMenuItem extends SoftButton {
	private final int index;

	ImageMenuItem(FarmScreen s, String s1, Action action, int i) {
		super(s1, action);
		index = i;
	}

	public final void paint(Graphics g, int x, int y) {
		FarmScreen.toolIcons.drawFrame(index, x, y, 0, 3, g);
	}
}
