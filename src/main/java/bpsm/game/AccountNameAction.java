/*
 * Action behind the login menu's password-recovery entry. It asks for an account name in the
 * shared input dialog and activates that dialog; the entry goes to a ConfirmRegisterAction, which
 * reaches the login screen through this action's owner field.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class AccountNameAction implements Action {

    final LoginScreen owner;

    AccountNameAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameCanvas.inputDialog.showInput("Tên tài khoản", new ConfirmRegisterAction(this), 3);
        GameCanvas.activeDialog = GameCanvas.inputDialog;
    }
}
