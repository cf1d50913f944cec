/*
 * Soft button whose paint draws the shared FarmScreen.menuImage centred on the given point,
 * because anchor 3 is HCENTER|VCENTER.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

final class BackgroundMenuItem extends SoftButton {

	BackgroundMenuItem(FarmScreen s, String s1, Action action) {
		super(s1, action);
	}

	public final void paint(Graphics g, int x, int y) {
		g.drawImage(FarmScreen.menuImage, x, y, 3);
	}
}
