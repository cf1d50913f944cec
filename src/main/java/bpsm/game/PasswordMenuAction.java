/*
 * Betting menu command that makes the menu's table start setting a password through onSetPassword.
 */
package bpsm.game;

final class PasswordMenuAction implements Action {
    private BettingMenuAction owner;

    PasswordMenuAction(BettingMenuAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.table.onSetPassword();
    }
}
