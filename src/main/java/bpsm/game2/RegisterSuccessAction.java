/*
 * Action run after registration succeeds. It shows a confirmation message, then sends a text pair
 * through MessageSender. The first text is nickname plus suffix, a space and the current text of
 * the login screen's password field; the second text is the stored password.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class RegisterSuccessAction implements Action {
   private final String nickname;
   private final String suffix;
   private final String password;

   RegisterSuccessAction(MessageDispatcher dispatcher, String nickname, String suffix, String password) {
      this.nickname = nickname;
      this.suffix = suffix;
      this.password = password;
   }

   public final void perform() {
      GameCanvas.showMessage("Đã gửi thông tin đăng ký thành công. Xin thoát game và chờ giây lát.");
      // The password field is read when the action runs, not when it is constructed.
      MessageSender.getInstance().sendTextPair((new StringBuffer(String.valueOf(this.nickname))).append(this.suffix).append(" ").append(LoginScreen.getInstance().passField.getText()).toString(), this.password);
   }
}
