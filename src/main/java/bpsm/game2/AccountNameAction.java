/*
 * Opens the shared input dialog with an account-name prompt, sets a PhoneConfirmAction as its next
 * step, and makes that dialog the active one.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class AccountNameAction implements Action {

    /**
     * Both fields are set to the same login screen by the constructor.
     */
    final LoginScreen screen;
    final LoginScreen loginScreen;

    AccountNameAction(LoginScreen screen) {
        this.screen = screen;
        this.loginScreen = screen;
    }

    @Override
    public void perform() {
        GameCanvas.inputDialog.show("Tên tài khoản", new PhoneConfirmAction(this), 3);
        GameCanvas.activeDialog = GameCanvas.inputDialog;
    }
}
