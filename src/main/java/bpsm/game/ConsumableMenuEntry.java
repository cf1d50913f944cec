/*
 * Grid entry for one consumable item. It draws the item's icon and, when the grid cursor reaches
 * it, fills the grid messages with the item's name and quantity.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

final class ConsumableMenuEntry extends SoftButton
{
	private ItemRecord item;
	private final int index;

	ConsumableMenuEntry(Farm farm, String label, Action action, int index)
	{
		super(label, action);
		this.index = index;
		this.item = (ItemRecord) Farm.getConsumables().elementAt(index);
	}

	public final void paint(Graphics g, int x, int y)
	{
		// Consumable frames are numbered from item id 101, so id 101 draws frame 0.
		Farm.consumableSheet.drawFrame(this.item.id - 100 - 1, x + 12, y + 12, 0, 3, g);
	}

	public final void update()
	{
		// Consumables follow the inventory items in the grid, so the cursor is shifted back by the
		// item count before it is compared.
		if(this.index == ItemGridScreen.cursor - Farm.getItems().size())
		{
			ItemGridScreen.messages.removeAllElements();
			ItemGridScreen.addMessage(item.label);
			int count = item.count;
			if(item.id == 107)
			{
				// For id 107 the quantity shown leaves out the entries held in Farm.reserved.
				count -= Farm.reserved.size();
			}

			ItemGridScreen.addMessage(new StringBuffer("S\u1ed1 l\u01b0\u1ee3ng: ").append(count).toString());
		}

	}
}
