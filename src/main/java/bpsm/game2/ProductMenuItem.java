/*
 * Shop cell for one product taken from FarmScreen.getProducts() at a fixed index. paint picks an
 * icon by the record's id. When ShopMenu.cellIndex selects this item, update replaces
 * ShopMenu.messages with four lines: the description, the amount with a unit, the income, and
 * GameMidlet.config.attributes[1].
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

final class ProductMenuItem extends MenuItem {
    private final int index;
    private RoomRecord item;

    ProductMenuItem(FarmScreen farm, String label, Action action, int index) {
        super(label, action);
        this.index = index;
        // The record is looked up once at construction, so the product list must already hold an
        // element at this index.
        item = (RoomRecord) FarmScreen.getProducts().elementAt(index);
    }

    // Implementation of MenuItem
    public final void paint(Graphics g, int drawX, int drawY) {
        // Draw the item icon centred in the cell.
        if (item.id == 50) {
            // Ids 50 and 51 have their own fixed icons, and every other id takes frame 7 of the
            // sprite that ResetHelper.spriteFor returns.
            g.drawImage(FarmScreen.icons[1], drawX + 12, drawY + 12, Graphics.VCENTER|Graphics. HCENTER);
        }
        else if (item.id == 51) {
            FarmScreen.productIcons.paintFrame(1, drawX + 12, drawY + 12, 0, Graphics.VCENTER|Graphics. HCENTER, g);
        }
        else {
            ResetHelper.spriteFor(item.id).paint(g, 7, drawX + 12, drawY + 12, Graphics.VCENTER|Graphics. HCENTER);
        }
    }
    
    // Set up this product item on getting cell index.
    public final void update() {
        if (index == ShopMenu.cellIndex) {
            ShopMenu.messages.removeAllElements();
            ShopMenu.addMessage(item.description);
            // The unit suffix depends only on the id: 51 gets one unit and every other id gets the
            // other.
            ShopMenu.addMessage(new StringBuffer("Số lượng: ").append(item.amount).append(item.id == 51 ? "Lít" : " Quả").toString());
            // Income is the unit value times the amount; for example, stats[0] = 20 and amount = 3
            // passes 60 to formatMoney.
            ShopMenu.addMessage(new StringBuffer("Thu nhập: ").append(GameCanvas.formatMoney(item.stats[0] * item.amount)).toString());
            ShopMenu.addMessage(new StringBuffer("TK Nông trại: ").append(GameCanvas.formatMoney(GameMidlet.config.attributes[1])).toString());
        }
    }
}
