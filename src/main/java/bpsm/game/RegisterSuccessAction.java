/*
 * Action that confirms the registration was sent, then sends one text to the stored recipient. The
 * text is the prefix, the message, a space and the login screen's current password text, joined in
 * that order.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class RegisterSuccessAction implements Action {
	private final String prefix;
	private final String message;
	private final String recipient;

	RegisterSuccessAction(MessageDispatcher dispatcher, String prefix, String message, String recipient) {
		this.prefix = prefix;
		this.message = message;
		this.recipient = recipient;
	}

	public final void execute() {
		GameCanvas.showMessage("Đã gửi thông tin đăng ký thành công. Xin thoát game và chờ giây lát.");
		PacketSender.getInstance().sendText((new StringBuffer(String.valueOf(this.prefix))).append(this.message).append(" ").append(LoginScreen.getInstance().passwordField.getText()).toString(), this.recipient);
	}
}
