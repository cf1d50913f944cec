/*
 * Shop menu entry for one record from FarmScreen's item list, fetched once at construction; when
 * its cell is selected it shows the title and count.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

final class ItemEntry extends MenuItem
{
    private RoomRecord item;
    private final int index;
    
    ItemEntry(final FarmScreen farm, final String s, final Action action, final int index) {
        super(s, action);
        this.index = index;
        this.item = (RoomRecord)FarmScreen.items().elementAt(index);
    }
    
    public final void paint(final Graphics graphics, final int n, final int n2) {
        // Icon frames start at item id 101, so id 101 draws frame 0.
        FarmScreen.iconSheet.drawFrame(this.item.id - 100 - 1, n + 12, n2 + 12, 0, 3, graphics);
    }
    
    public final void update() {
        // Item cells follow the room cells, hence the offset by the room count.
        if (this.index == ShopMenu.cellIndex - FarmScreen.rooms().size()) {
            ShopMenu.messages.removeAllElements();
            ShopMenu.addMessage(this.item.title);
            int n = this.item.amount;
            // For id 107 the count shown excludes the extras entries.
            if (this.item.id == 107) {
                n -= FarmScreen.extras.size();
            }
            ShopMenu.addMessage(new StringBuffer("Số lượng: ").append(n).toString());
        }
    }
}
