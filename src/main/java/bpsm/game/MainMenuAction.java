/*
 * Action that opens the friend list's main menu when executed.
 */
package bpsm.game;

final class MainMenuAction implements Action {
	MainMenuAction(Farm screen) {
	}

	public final void execute() {
		FriendList.getInstance().showMainMenu();
	}
}
