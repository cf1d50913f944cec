/*
 * Action that only shows a message saying the registration text could not be sent.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class RegisterFailAction implements Action {
	RegisterFailAction(MessageDispatcher dispatcher) {
	}

	public final void execute() {
		GameCanvas.showMessage("Không thể gởi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
	}
}
