/*
 * Closes the popup. Only while the city map screen is current does it also reset the session and
 * send type code 8.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class ConfirmLogoutAction implements Action {
	
	ConfirmLogoutAction(SocialScreen room) {
	}
	
	public final void perform() {
		GameCanvas.closePopup();
		if(GameCanvas.currentScreen == CityMapScreen.getInstance()) {
			GameCanvas.resetSession();
			MessageSender.getInstance().sendTypeCode(8);
		}
	}
}
