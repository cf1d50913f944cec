/*
 * Success callback for the top-up SMS: it shows a confirmation, then passes MessageSender the same
 * text, the value plus the player's name, together with the entry's hint.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class TopUpSuccessAction implements Action {
    private final TextTriple order;

    TopUpSuccessAction(ItemListScreen parent, TextTriple order) {
        this.order = order;
    }

    public final void perform() {
        GameCanvas.showMessage("Đã nạp tiền xong. Xin chờ tin nhắn xác nhận. Lưu ý bạn chỉ nạp được 3 lần trong 5 phút.");
        MessageSender.getInstance().sendTextPair(new StringBuffer(String.valueOf(order.value)).append(GameMidlet.config.name).toString(), order.hint);
    }
}
