package bpsm.game2;

import javax.microedition.lcdui.Graphics;

/**
 * One worn item in the "Đồ" tab of a player's info panel.
 */
final class ItemSlotButton extends SoftButton {
    private final SpriteDef item;

    ItemSlotButton(SocialScreen room, String label, Action action, SpriteDef item, int index) {
        super(label, action);
        this.item = item;
    }

    public final void paint(Graphics g, int x, int y) {
        item.drawPart(g, 5 + x, 5 + y, 0);
    }

    public final void update() {
        // The slot under the cursor is the panel's key; after a drop the slots move up a place.
        if (Menu.getInstance().rightButton == this) {
            Menu.messages.removeAllElements();
            if (item.type == 20) {
                Menu.addMessage("Áo " + item.label);
            } else if (item.type == 10) {
                Menu.addMessage("Quần " + item.label);
            } else {
                Menu.addMessage(item.label);
            }
        }
    }
}
