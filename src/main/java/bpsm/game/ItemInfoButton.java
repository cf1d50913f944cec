/*
 * Grid cell for one shop item. paint draws the item at this cell's index in the screen's items
 * vector. update rebuilds the screen's info text and the grid's message lines for that item, but
 * only while ItemGridScreen.cursor is on this index.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

final class ItemInfoButton extends SoftButton {

    private ItemShopScreen screen;
    private final int index;

    ItemInfoButton(ItemShopScreen screen, String label, Action action, int index) {
        super(label, action);
        this.screen = screen;
        this.index = index;
    }

    public final void paint(Graphics g, int x, int y) {
        ItemTemplate item = (ItemTemplate) this.screen.items.elementAt(this.index);
        item.drawImage(g, x + 5, y + 5, 0);
    }

    public final void update() {
        // Only the cell under the cursor writes the shared info text. Every other cell leaves it
        // alone, so calling update on all cells leaves the focused item's details.
        if (this.index == ItemGridScreen.cursor) {
            ItemTemplate item = (ItemTemplate) this.screen.items.elementAt(this.index);
            this.screen.infoText = "";
            // Template id 20 gets the prefix "áo" and id 10 the prefix "Quần"; all other ids show
            // the label alone.
            if (item.id == 20) {
                this.screen.infoText = "áo " + item.label;
            } else if (item.id == 10) {
                this.screen.infoText = "Quần " + item.label;
            } else {
                this.screen.infoText = item.label;
            }

            // Messages are cleared first so repeated updates don't pile up. The lines, in order,
            // are the name, the formatted price pair, densityLabels[0] with the speed, and a
            // balance taken from config.getLevel.
            ItemGridScreen.messages.removeAllElements();
            ItemGridScreen.addMessage(this.screen.infoText);
            ItemGridScreen.addMessage(GameCanvas.formatPrice(item.prices[0], item.prices[1]));
            ItemGridScreen.addMessage(GameStrings.densityLabels[0] + item.speed);
            ItemGridScreen.addMessage("Tiền: " + GameMidlet.config.getLevel());
        }
    }
}
