/*
 * Soft button that paints frame 10 of FarmScreen.toolIcons at the given point with anchor argument
 * 3.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

final class ToolbarItem extends SoftButton {

	ToolbarItem(FarmScreen s, String s1, Action action) {
		super(s1, action);
	}

	public final void paint(Graphics g, int x, int y) {
		FarmScreen.toolIcons.drawFrame(10, x, y, 0, 3, g);
	}
}
