/*
 * Opens the shared input dialog asking for an account name, hands the entry to an
 * AcceptTermsCommand built for this login screen, and makes that dialog the active one.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class AccountMenuAction implements Action {

    private LoginScreen owner;

    AccountMenuAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameCanvas.inputDialog.showInput("Tên tài khoản:", new AcceptTermsCommand(this.owner), 3);
        GameCanvas.activeDialog = GameCanvas.inputDialog;
    }
}
