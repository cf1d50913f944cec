package bpsm.game2;

import bpsm.game2.main.GameCanvas;

/**
 * Action that shows a fixed registration-failure message when performed; nothing is sent or
 * retried.
 */
final class RegisterFailedAction implements Action {
   RegisterFailedAction(MessageDispatcher dispatcher) {
   }

   public final void perform() {
      GameCanvas.showMessage("Không thể gởi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
   }
}
