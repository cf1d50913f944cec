/*
 * Sends the input dialog's text as the table text for the current table and board, then shows a
 * message that the table password is set.
 */
package bpsm.game2;

import bpsm.game2.main.GameUi;

final class SubmitCodeAction implements Action {

	SubmitCodeAction(Game b) {
	}

	public final void perform() {
		MessageSender.getInstance().sendTableText(Game.tableNo, Game.boardNo, GameUi.inputDialog.textField.getText());
		GameUi.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
	}
}
