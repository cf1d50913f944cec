package bpsm.game;

/**
 * Forwards the action to the static ItemGridScreen.useItem, passing the menu captured here.
 */
final class UseItemAction implements Action {
	private ItemGridScreen menu;
	UseItemAction(ItemGridScreen menu) {
		this.menu = menu;
	}

	public final void execute() {
		ItemGridScreen.useItem(menu);
	}
}
