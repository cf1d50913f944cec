/*
 * Soft-key action that runs the held city map screen's back handling.
 */
package bpsm.game;

final class CityMapExitAction implements Action {
	private CityMapScreen lobby;
	CityMapExitAction(CityMapScreen lobby) {
		this.lobby = lobby;
	}

	public final void execute() {
		lobby.onBackPressed();
	}
}
