package bpsm.game;

final class MainMenuAction implements Action {
	MainMenuAction(FarmScreen screen) {
	}

	public final void execute() {
		FriendList.getInstance().showMainMenu();
	}
}
