package bpsm.game;

final class ForgotPasswordAction
   implements Action {
   ForgotPasswordAction(LoginScreen screen) {
   }

   public final void execute() {
      GameCanvas.showDialog("Bạn phải dùng số điện thoại đăng ký tài khoản để lấy lại mật khẩu.");
   }
}
