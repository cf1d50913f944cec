/*
 * Grid entry for one farm product id. paint draws that id's frame from Farm.foodSheet, centred 12
 * pixels right of and below the given corner. update rewrites ItemGridScreen's message panel with
 * name, price and farm balance, but only while the grid cursor is on this id.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

final class FoodMenuItem extends SoftButton {

    FoodMenuItem(Farm farm, String label, Action action, int itemId, ItemRecord item) {
        super(label, action);
        this.itemId = itemId;
        this.item = item;
    }

    public final void paint(Graphics g, int x, int y) {
        Farm.foodSheet.drawFrame(itemId, x + 12, y + 12, 0, 3, g);
    }

    public final void update() {
        if (itemId == ItemGridScreen.cursor) {
            String prefix = "";
            // Ids above 5 get the "Thức ăn cho " prefix, so id 6 shows that prefix followed by
            // farmProducts[6].
            if (itemId > 5) {
                prefix = new StringBuffer(String.valueOf(prefix)).append("Thức ăn cho ").toString();
            }

            String title = new StringBuffer(String.valueOf(prefix)).append(GameStrings.farmProducts[itemId]).toString();
            // The panel is cleared first, so each refresh replaces the lines instead of adding
            // more.
            ItemGridScreen.messages.removeAllElements();
            ItemGridScreen.addMessage(title);
            ItemGridScreen.addMessage(new StringBuffer("Giá: ").append(GameCanvas.formatPrice(item.values[0], item.values[1])).toString());
            ItemGridScreen.addMessage(new StringBuffer("TK Nông trại: ").append(GameCanvas.formatMoney(GameMidlet.config.values[1])).toString());
        }
    }
    private final int itemId;
    private final ItemRecord item;
}
