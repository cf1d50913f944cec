/*
 * Flips the login screen's remember-password flag and relabels its button with the opposite
 * choice: "Bỏ" while remembering, "Nhớ" when not.
 */
package bpsm.game;

final class ToggleRememberAction implements Action {

    private LoginScreen owner;

    ToggleRememberAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        if (!this.owner.rememberPassword) {
            this.owner.rememberPassword = true;
            this.owner.rememberCommand.label = "Bỏ";
        } else {
            this.owner.rememberPassword = false;
            this.owner.rememberCommand.label = "Nhớ";
        }
    }
}
