package bpsm.game2;

final class ResetStateAction implements Action {
	
	private ItemShopScreen shop;
	
	ResetStateAction(ItemShopScreen shop) {
		this.shop = shop;
	}
	
	public final void perform() {
		// Stores the current room id, drops both pending entries, then deactivates the shop.
		shop.roomState = Room.getInstance().roomId;
		shop.pendingItem = null;
		shop.pendingBuy = null;
		shop.active = false;
	}
}
