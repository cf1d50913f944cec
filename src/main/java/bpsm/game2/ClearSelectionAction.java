package bpsm.game2;

final class ClearSelectionAction implements Action {
	
	private ItemShopScreen shop;
	
	ClearSelectionAction(ItemShopScreen shop) {
		this.shop = shop;
	}
	
	public final void perform() {
		// Calls showBuyDialog with -1 instead of an item index.
		shop.showBuyDialog(-1);
	}
}
