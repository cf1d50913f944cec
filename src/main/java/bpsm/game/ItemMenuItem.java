/*
 * Grid entry for one record of Farm.itemList, fetched by index. paint picks an icon by item id.
 * update fills the message panel with label, quantity, income and farm balance while the grid
 * cursor is on this index.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

final class ItemMenuItem extends SoftButton {

    ItemMenuItem(Farm farm, String label, Action action, int index) {
        super(label, action);
        this.index = index;
        // The record is read once, here; index must be within itemList, or elementAt throws.
        item = (ItemRecord) Farm.itemList().elementAt(index);
    }

    public final void paint(Graphics g, int x, int y) {
        // Ids 50 and 51 have their own icons; every other id is drawn through Board.getSprite.
        if (item.id == 50) {
            g.drawImage(Farm.icons[1], x + 12, y + 12, 3);
        } else if (item.id == 51) {
            Farm.moneyIcon.drawFrame(1, x + 12, y + 12, 0, 3, g);
        } else {
            Board.getSprite(item.id).drawFrame(g, 7, x + 12, y + 12, 3);
        }
    }

    /**
     * Only the entry under ItemGridScreen.cursor rewrites the message panel. Income is the unit
     * value times the quantity, so 20 times 3 gives 60 before formatting.
     */
    public final void update() {
        if (index == ItemGridScreen.cursor) {
            ItemGridScreen.messages.removeAllElements();
            ItemGridScreen.addMessage(item.label);
            // Id 51 gets the " Lít" unit suffix and every other id " Quả".
            ItemGridScreen.addMessage(new StringBuffer("Số lượng: ").append(item.count).append(item.id == 51 ? " Lít" : " Quả").toString());
            ItemGridScreen.addMessage(new StringBuffer("Thu nhập: ").append(GameCanvas.formatMoney(item.values[0] * item.count)).toString());
            ItemGridScreen.addMessage(new StringBuffer("TK Nông trại: ").append(GameCanvas.formatMoney(GameMidlet.config.values[1])).toString());
        }
    }

    private final int index;
    private ItemRecord item;
}
