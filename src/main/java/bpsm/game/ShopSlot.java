/*
 * Shop list entry that draws its item's sprite frame. When it is the entry under the grid's
 * cursor, it fills the shared message list with the item's label, price and text.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

import bpsm.game.main.GameCanvas;

/**
 * One item of a park shop list.
 */
final class ShopSlot extends SoftButton {
    private final ItemRecord item;
    private final int index;

    ShopSlot(ParkScreen owner, String label, Action action, ItemRecord item, int index) {
        super(label, action);
        this.item = item;
        this.index = index;
    }

    public final void paint(Graphics g, int x, int y) {
        // The frame is picked by the item's level and drawn 12 pixels in from the given corner
        // with anchor 3.
        Sprites.frames[item.level].draw(g, x + 12, y + 12, 3);
    }

    public final void update() {
        // Only the entry under the cursor writes, replacing anything the messages held before.
        if (index == ItemGridScreen.cursor) {
            ItemGridScreen.messages.removeAllElements();
            ItemGridScreen.addMessage(item.label);
            ItemGridScreen.addMessage(GameCanvas.formatPrice(item.values[0], item.values[1]));
            ItemGridScreen.addMessage(item.text);
        }
    }
}
