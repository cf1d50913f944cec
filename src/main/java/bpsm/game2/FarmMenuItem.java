/*
 * Soft button that paints frame 11 of FarmScreen.toolIcons at the given point with anchor argument
 * 3.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

final class FarmMenuItem extends SoftButton {

	FarmMenuItem(FarmScreen s, String s1, Action action) {
		super(s1, action);
	}

	public final void paint(Graphics g, int x, int y) {
		FarmScreen.toolIcons.drawFrame(11, x, y, 0, 3, g);
	}
}
