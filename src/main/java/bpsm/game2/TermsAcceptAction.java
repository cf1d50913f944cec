/*
 * Action that, once the input dialog holds text, closes it, records the current time as the
 * owner's last request and opens a three-choice menu to agree, disagree or view the terms.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import java.util.Vector;

final class TermsAcceptAction
  implements Action
{
  private LoginScreen owner;
  
  TermsAcceptAction(LoginScreen owner)
  {
    this.owner = owner;
  }
  
  public final void perform()
  {
    try
    {
      String email = GameCanvas.inputDialog.textField.getText();
      // An empty field leaves the dialog open, and any exception in the action is swallowed.
      if (email.equals("")) {
        return;
      }
      GameCanvas.closeDialog();
      
      LoginScreen.setLastRequest(this.owner, System.currentTimeMillis());
      Vector items = new Vector();
      items.addElement(new MenuItem("Đồng ý", new AgreeAction(this.owner)));
      items.addElement(new MenuItem("Không đồng ý", new DisagreeAction(this.owner)));
      items.addElement(new MenuItem("Xem điều khoản", new ViewTermsAction(this.owner)));
      GameCanvas.showMenu("Bạn phải chấp nhận điều khoản của game trước khi đăng ký", items);
    }
    catch (Exception e) {}
  }
}
