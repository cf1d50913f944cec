/*
 * Shop menu entry for one record of FarmScreen's room list, fetched at construction; it draws the
 * record's frame and shows its title and amount when selected.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

final class RoomItem extends MenuItem
{
    private RoomRecord room;
    private final int index;
    
    RoomItem(final FarmScreen farm, final String s, final Action action, final int index) {
        super(s, action);
        this.index = index;
        this.room = (RoomRecord)FarmScreen.rooms().elementAt(index);
    }
    
    public final void paint(final Graphics graphics, final int n, final int n2) {
        ResetHelper.frameFor(this.room.id).drawFrame(graphics, 7, n + 12, n2 + 12, 3);
    }
    
    public final void update() {
        // Room cells come first in the grid, so the cell index matches the list index directly.
        if (this.index == ShopMenu.cellIndex) {
            ShopMenu.messages.removeAllElements();
            ShopMenu.addMessage(this.room.title);
            ShopMenu.addMessage(new StringBuffer("Số lượng: ").append(this.room.amount).append(" Quả").toString());
        }
    }
}
