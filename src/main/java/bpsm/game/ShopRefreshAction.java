package bpsm.game;

final class ShopRefreshAction implements Action {
	private Screen screen;
	ShopRefreshAction(Screen screen) {
		this.screen = screen;
	}

	public final void execute() {
		// Refreshes whichever screen was passed in, not only the shop.
		screen.refresh();
	}
}
