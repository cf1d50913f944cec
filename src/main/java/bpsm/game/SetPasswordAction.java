/*
 * Action that sends the input dialog's text through sendRequest with the table's player count and
 * board number, then tells the user the table now needs a password.
 */
package bpsm.game;

final class SetPasswordAction implements Action {

    // Constructor đặt mật khẩu bàn
    SetPasswordAction(Game table) {
    }

    public final void execute() {
        // Gửi mật khẩu
        PacketSender.getInstance().sendRequest(Table.playerCount, Table.boardNumber,
                bpsm.game.main.GameCanvas.inputDialog.textField.getText());
        bpsm.game.main.GameCanvas.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
    }
}
