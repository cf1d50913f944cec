package bpsm.game2;

import bpsm.game2.main.GameUi;

final class SubmitCodeAction implements Action {

	SubmitCodeAction(GameTable b) {
	}

	/**
	 * Reads the password box text at perform time, then shows the confirmation.
	 */
	public final void perform() {
		MessageSender.getInstance().setTablePassword(GameTable.tableNo, GameTable.boardNo, GameUi.passwordBox.input.getText());
		GameUi.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
	}
}
