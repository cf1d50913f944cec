/*
 * Shop cell for one food item. paint draws frame number index of FarmScreen.foodIcons centred 12
 * pixels into the cell. When ShopMenu.cellIndex points at this item, update rebuilds
 * ShopMenu.messages from three parts: the name from GameStrings.farmItems, the price from the
 * record's stats, and GameMidlet.config.attributes[1] formatted as money. The farm argument is not
 * kept.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

final class FoodMenuItem extends MenuItem {
    private final int index;
    private final RoomRecord item;

    FoodMenuItem(FarmScreen farm, String label, Action action, int index, RoomRecord item) {
        super(label, action);
        this.index = index;
        this.item = item;
    }

    // Implementation of MenuItem
    public final void paint(Graphics g, int drawX, int drawY) {
        // Draw the item icon centred in the cell.
        FarmScreen.foodIcons.paintFrame(index, drawX + 12, drawY + 12, 0, Graphics.VCENTER|Graphics. HCENTER, g);
    }
    
    // Set up this food item on getting cell index.
    public final void update() {
        // Only the selected cell writes to the shared message list, so other items leave it
        // untouched; clearing it first stops the lines from piling up across calls.
        if (index == ShopMenu.cellIndex) {
            String details = "";
            // Items past index 5 get a fixed phrase put in front of their name, and lower indices
            // show the bare name.
            if (index > 5) {
                details = new StringBuffer(String.valueOf(details)).append("Thức ăn cho ").toString();
            }
            final String string = new StringBuffer(String.valueOf(details)).append(GameStrings.farmItems[index]).toString();
            ShopMenu.messages.removeAllElements();
            ShopMenu.addMessage(string);
            ShopMenu.addMessage(new StringBuffer("Giá: ").append(GameCanvas.formatPrice(item.stats[0], item.stats[1])).toString());
            ShopMenu.addMessage(new StringBuffer("TK Nông trại: ").append(GameCanvas.formatMoney(GameMidlet.config.attributes[1])).toString());
        }
    }
}
