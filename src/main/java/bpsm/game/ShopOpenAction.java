/*
 * Action that opens the shop through the friend list singleton.
 */
package bpsm.game;

final class ShopOpenAction implements Action {
	ShopOpenAction(Farm screen) {
	}

	public final void execute() {
		FriendList.getInstance().showShop();
	}
}
