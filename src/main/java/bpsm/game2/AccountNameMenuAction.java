/*
 * Prompts for an account name in the shared input dialog, hands the login screen on to
 * TermsAcceptAction, and makes that dialog active.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class AccountNameMenuAction implements Action {

    private LoginScreen screen;

    AccountNameMenuAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void perform() {
        GameCanvas.inputDialog.show("Tên tài khoản:", new TermsAcceptAction(this.screen), 3);
        GameCanvas.activeDialog = GameCanvas.inputDialog;
    }
}
