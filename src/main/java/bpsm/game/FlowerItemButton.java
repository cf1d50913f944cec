/*
 * Extra item-grid button drawn as the flower image, which fills the info lines when the cursor
 * reaches it.
 */
package bpsm.game;

import bpsm.game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

final class FlowerItemButton extends SoftButton {
	FlowerItemButton(ParkScreen room, String label, Action action) {
		super(label, action);
	}

	public final void paint(Graphics graphics, int x, int y) {
		graphics.drawImage(ParkScreen.flowerImage, x, y, 0);
	}

	public final void update() {
		// The flower occupies the slot one past the last shop item. With 3 items, the info lines
		// are rebuilt only at cursor 3.
		if (ItemShopScreen.getInstance().items.size() == ItemGridScreen.cursor) {
			ItemGridScreen.messages.removeAllElements();
			ItemGridScreen.addMessage("Tên: Hoa rơi");
			ItemGridScreen.addMessage("Giá: 1000$");
			ItemGridScreen.addMessage(new StringBuffer("Tiền: ").append(GameMidlet.config.getLevel()).toString());
		}
	}
}
