package bpsm.game;

final class LobbyRefreshAction implements Action {
	private CityMapScreen lobby;
	LobbyRefreshAction(CityMapScreen lobby) {
		this.lobby = lobby;
	}

	public final void execute() {
		// Forwards to the lobby's onBackPressed; no other state is kept here.
		lobby.onBackPressed();
	}
}
