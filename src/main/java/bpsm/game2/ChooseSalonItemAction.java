/*
 * Opens the item shop's buy dialog with index -1 when performed.
 */
package bpsm.game2;

final class ChooseSalonItemAction implements Action {
	
	private ItemShopScreen shop;
	
	ChooseSalonItemAction(ItemShopScreen shop) {
		this.shop = shop;
	}
	
	public final void perform() {
		shop.showBuyDialog(-1);
	}
}
