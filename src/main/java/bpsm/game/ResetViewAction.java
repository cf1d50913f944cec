/*
 * Returns the login screen to its first step. It clears the login step, restores the menu as the
 * left command, and focuses the name field with that field's command in the middle slot.
 */
package bpsm.game;

final class ResetViewAction implements Action {

    private LoginScreen owner;

    ResetViewAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        LoginScreen.clearLoginStep(this.owner, false);
        this.owner.leftCommand = this.owner.menuCommand;
        // focusIndex 0 is set together with the focus flags below, so the index and the
        // highlighted field agree on the name field.
        this.owner.focusIndex = 0;
        this.owner.nameField.focused = true;
        this.owner.passwordField.focused = false;
        this.owner.middleCommand = this.owner.nameField.command;
    }
}
