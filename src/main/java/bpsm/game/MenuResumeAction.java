package bpsm.game;

/**
 * Forwards the action to the static ItemShopScreen2.useItem, passing the menu captured here.
 */
final class MenuResumeAction implements Action {
	private ItemShopScreen2 menu;
	MenuResumeAction(ItemShopScreen2 menu) {
		this.menu = menu;
	}

	public final void execute() {
		ItemShopScreen2.useItem(menu);
	}
}
