/*
 * Soft-key action that asks the server to enter the area chosen on the city map, then shows a
 * waiting message.
 */
package bpsm.game;

final class EnterRoomAction implements Action {
	private CityMapScreen lobby;
	EnterRoomAction(CityMapScreen lobby) {
		this.lobby = lobby;
	}

	public final void execute() {
		String entering = "Đang vào ";
		// Indices 0, 1 and 2 all enter area 9, and index 3 enters area 10. Any other index sends
		// nothing and shows no message.
		switch (lobby.selectedIndex) {
		case 0:
		case 1:
		case 2:
			PacketSender.getInstance().enterArea(9);
			bpsm.game.main.GameCanvas.showWaiting(new StringBuffer(String.valueOf(entering)).append(GameStrings.areaNames[lobby.selectedIndex]).append("...").toString());
			return;
		case 3:
			PacketSender.getInstance().enterArea(10);
			bpsm.game.main.GameCanvas.showWaiting(new StringBuffer(String.valueOf(entering)).append(GameStrings.areaNames[lobby.selectedIndex]).append("...").toString());
			break;
		default:
			break;
		}
	}
}
