/*
 * Shows a fixed error message when sending the SMS fails; the screen argument is not kept.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class PaymentFailAction implements Action {
    PaymentFailAction(DepositScreen screen) {
    }

    public final void execute() {
        GameCanvas.showMessage("Không thể gởi tin nhắn nạp tiền. Xin kiểm tra tiền và thử khởi động lại game.");
    }
}
