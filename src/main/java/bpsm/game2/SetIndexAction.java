/*
 * Forwards its fixed index to the item shop's onSelect when performed.
 */
package bpsm.game2;

final class SetIndexAction implements Action {
	
	final private int index;
	private ItemShopScreen shop;
	
	SetIndexAction(ItemShopScreen shop, int index) {
		this.shop = shop;
		this.index = index;
	}
	
	public final void perform() {
		shop.onSelect(index);
	}
}
