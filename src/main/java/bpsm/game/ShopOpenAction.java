package bpsm.game;

final class ShopOpenAction implements Action {
	ShopOpenAction(FarmScreen screen) {
	}

	public final void execute() {
		FriendList.getInstance().showShop();
	}
}
