package bpsm.game;

import javax.microedition.lcdui.Graphics;

/**
 * One worn item in the "Đồ" tab of a player's info panel.
 */
final class ItemSlot extends SoftButton {
    private final ItemTemplate item;

    ItemSlot(ParkScreen owner, String label, Action action, ItemTemplate item, int index) {
        super(label, action);
        this.item = item;
    }

    public final void paint(Graphics g, int x, int y) {
        item.drawImage(g, x + 5, y + 5, 0);
    }

    public final void update() {
        // The slot under the cursor is the panel's key; after a drop the slots move up a place.
        if (ItemGridScreen.getInstance().rightCommand == this) {
            ItemGridScreen.messages.removeAllElements();
            ItemGridScreen.addMessage(item.label);
        }
    }
}
