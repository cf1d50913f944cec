/*
 * Soft button drawn as sprite-sheet frame 3 plus its icon index instead of text.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

final class IconButton extends SoftButton {

	private final int icon;

	IconButton(Farm farm, String text, Action action, int icon) {
		super(text, action);
		this.icon = icon;
	}

	public final void paint(Graphics g, int x, int y) {
		Farm.iconSheet.drawFrame(3 + icon, x, y, 0, 3, g);
	}
}
