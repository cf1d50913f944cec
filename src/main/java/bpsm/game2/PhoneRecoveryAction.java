/*
 * Action that only shows a fixed message on GameCanvas; its LoginScreen argument is not kept.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class PhoneRecoveryAction
  implements Action
{
  PhoneRecoveryAction(LoginScreen owner) {}
  
  public final void perform()
  {
    GameCanvas.showMessage("Bạn phải dùng số điện thoại đăng ký tài khoản để lấy lại mật khẩu.");
  }
}
