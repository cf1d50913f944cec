/*
 * Grid entry for one inventory item. It draws the item's board sprite and, while the grid cursor
 * is on its index, shows the item's name and count.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

final class InventoryItemEntry extends SoftButton
{
	private ItemRecord item;
	private final int index;

	InventoryItemEntry(Farm farm, String label, Action action, int index)
	{
		super(label, action);
		this.index = index;
		this.item = (ItemRecord) Farm.getItems().elementAt(index);
	}

	public final void paint(Graphics g, int x, int y)
	{
		Board.getSprite(item.id).drawFrame(g, 7, x + 12, y + 12, 3);
	}

	public final void update()
	{
		// Inventory items come first in the grid, so the cursor index maps directly to the item
		// index.
		if(this.index == ItemGridScreen.cursor)
		{
			ItemGridScreen.messages.removeAllElements();
			ItemGridScreen.addMessage(item.label);
			ItemGridScreen.addMessage(new StringBuffer("S\u1ed1 l\u01b0\u1ee3ng: ").append(item.count).append(" Qu\u1ea3").toString());
		}

	}
}
