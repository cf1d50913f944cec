/*
 * Soft button that paints frame 7 of the sprite for its item's id, anchored at (x, y) with anchor
 * 3.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

final class ImageButton extends SoftButton {
	private final ItemRecord item;

	ImageButton(Farm screen, String label, Action action, ItemRecord item) {
		super(label, action);
		this.item = item;
	}

	public final void paint(Graphics graphics, int x, int y) {
		Board.getSprite(this.item.id).drawFrame(graphics, 7, x, y, 3);
	}
}
