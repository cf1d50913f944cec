package bpsm.game2;

final class ResetStateAction implements Action {
	
	private ItemShopScreen shop;
	
	ResetStateAction(ItemShopScreen shop) {
		this.shop = shop;
	}
	
	public final void perform() {
		// Puts the park menu back on the left key, drops the salon's keys, then leaves salon mode.
		shop.leftButton = SocialScreen.getInstance().menuCommand;
		shop.centerButton = null;
		shop.rightButton = null;
		shop.salonMode = false;
	}
}
