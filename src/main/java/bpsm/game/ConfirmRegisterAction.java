/*
 * Reads the input dialog's text and, unless it is empty, shows a menu asking whether it is the
 * phone number used to register; "Có" (yes) connects the login screen with that text, "Không" (no)
 * runs the forgot-password action.
 */
package bpsm.game;

import java.util.Vector;

import bpsm.game.main.GameCanvas;

final class ConfirmRegisterAction implements Action {
    private AccountNameAction owner;

    ConfirmRegisterAction(AccountNameAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        String text;
        if ((text = GameCanvas.inputDialog.textField.getText()).equals("")) {
            return;
        }
        LoginScreen screen = this.owner.owner;
        Vector items = new Vector();
        items.addElement(new SoftButton("Có", new ConnectAction(screen, text)));
        items.addElement(new SoftButton("Không", new ForgotPasswordAction(screen)));
        GameCanvas.showMenu("Có phải bạn dùng số điện thoại đăng ký không?", items);
    }
}
