/*
 * Failure callback for the top-up text message; it only shows a fixed error message.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class TopUpFailAction implements Action {
    TopUpFailAction(ItemListScreen parent) {
    }

    public final void perform() {
        GameCanvas.showMessage("Không thể gửi tin nhắn nạp tiền. Xin kiểm tra tiền và thử khởi động lại game.");
    }
}
