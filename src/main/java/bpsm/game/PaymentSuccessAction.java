/*
 * After the SMS is sent, shows a fixed notice and sends the item's subtitle joined with
 * config.text, together with the item body, through PacketSender.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

final class PaymentSuccessAction implements Action {
    private final StringTriple item;

    PaymentSuccessAction(DepositScreen screen, StringTriple item) {
        this.item = item;
    }

    public final void execute() {
        GameCanvas.showMessage("Đã nạp tiền xong. Xin chờ tin nhắn xác nhận. Lưu ý bạn chỉ nạp được 3 lần trong 5 phút.");
        PacketSender.getInstance().sendCredentials(new StringBuffer(String.valueOf(this.item.subtitle)).append(GameMidlet.config.text).toString(), this.item.body);
    }
}
