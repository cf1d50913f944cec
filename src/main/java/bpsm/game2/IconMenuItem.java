/*
 * Soft button that paints the frame of the shared SelectionMenu.commandImage chosen by its index,
 * at the given point with anchor argument 3.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

final class IconMenuItem extends SoftButton {
	private final int index;

	IconMenuItem(SelectionMenu menu, String s, Action action, int i) {
		super(s, action);
		index = i;
	}

	public final void paint(Graphics graphics, int x, int y) {
		SelectionMenu.commandImage.drawFrame(index, x, y, 0, 3, graphics);
	}
}
