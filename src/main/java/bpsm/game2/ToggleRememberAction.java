/*
 * Flips the login screen's remember-password flag and relabels its menu item to match: "Bỏ" while
 * remembering and "Nhớ" when not.
 */
package bpsm.game2;

final class ToggleRememberAction implements Action {

    private LoginScreen screen;

    ToggleRememberAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void perform() {
        if (!this.screen.rememberPassword) {
            this.screen.rememberPassword = true;
            this.screen.rememberItem.label = "Bỏ";
        } else {
            this.screen.rememberPassword = false;
            this.screen.rememberItem.label = "Nhớ";
        }
    }
}
