/*
 * Closes the dialog, clears the message fallback handler, then shows the login screen again.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class BackToLoginAction implements Action {
	public final void execute() {
		GameCanvas.closeDialog();
		MessageHandler.getInstance().fallbackHandler = null;
		LoginScreen.getInstance().onShow();
	}
}
