/*
 * A park shop entry: draws its item's frame centred at (12, 12) of its cell and, when selected,
 * shows the item's title, price and description.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * One item of a park shop list.
 */
final class ItemChoiceButton extends SoftButton {
    private final RoomRecord item;
    private final int index;

    ItemChoiceButton(SocialScreen room, String label, Action action, RoomRecord item, int index) {
        super(label, action);
        this.item = item;
        this.index = index;
    }

    public final void paint(Graphics g, int x, int y) {
        Sprites.frames[item.slot].draw(g, x + 12, y + 12, 3);
    }

    public final void update() {
        // Compared with Menu.cellIndex, so index must be the entry's place in the menu grid.
        if (index == Menu.cellIndex) {
            Menu.messages.removeAllElements();
            Menu.addMessage(item.title);
            Menu.addMessage(GameCanvas.formatPrice(item.stats[0], item.stats[1]));
            Menu.addMessage(item.description);
        }
    }
}
