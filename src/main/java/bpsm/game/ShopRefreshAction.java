package bpsm.game;

final class ShopRefreshAction implements Action {
	private InputField screen;
	ShopRefreshAction(InputField screen) {
		this.screen = screen;
	}

	public final void execute() {
		// The text field's own soft key: deletes its last character.
		screen.refresh();
	}
}
