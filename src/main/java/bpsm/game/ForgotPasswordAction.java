/*
 * Shows one fixed message dialog when executed, without using the login screen it was given.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class ForgotPasswordAction
   implements Action {
   ForgotPasswordAction(LoginScreen screen) {
   }

   public final void execute() {
      GameCanvas.showMessage("Bạn phải dùng số điện thoại đăng ký tài khoản để lấy lại mật khẩu.");
   }
}
