/*
 * A shop grid cell that paints the item at its index in shop.items and, while it is the selected
 * cell, rebuilds the shop's status text and ShopMenu's message lines.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

final class ItemSlotMenu extends SoftButton {
	
	private ItemShopScreen shop;
	private final int index;
	
	ItemSlotMenu(ItemShopScreen shop, String label, Action action, int index) {
		super(label, action);
		this.shop = shop;
		this.index = index;
	}
	
	public final void paint(Graphics g, int x, int y) {
		SpriteDef icon = (SpriteDef) shop.items.elementAt(index);
		icon.drawPart(g, 5 + x, 5 + y, 0);
	}
	
	public final void update() {
		// Only the cell whose index matches ShopMenu.cellIndex updates; the others do nothing.
		if(index == ShopMenu.cellIndex) {
			SpriteDef selected = (SpriteDef) shop.items.elementAt(index);
			shop.statusText = "";
			// Type 20 gets the prefix "Áo" and type 10 gets "Quần"; other types show the bare
			// label.
			if(selected.type == 20) {
				shop.statusText = "Áo " + selected.label;
			} else if(selected.type == 10) {
				shop.statusText = "Quần " + selected.label;
			} else {
				shop.statusText = selected.label;
			}
			// Messages are cleared first so repeated updates don't pile up. Four lines follow:
			// name, price from the two palette values, group and current balance.
			ShopMenu.messages.removeAllElements();
			ShopMenu.addMessage(shop.statusText);
			ShopMenu.addMessage(GameCanvas.formatPrice(selected.palette[0], selected.palette[1]));
			ShopMenu.addMessage("" + GameStrings.densityLabels[0] + selected.group);
			ShopMenu.addMessage("Tiền: " + GameMidlet.config.getId());
		}
	}
}
