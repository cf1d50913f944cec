package bpsm.game2;

final class ToggleRememberAction implements Action {

    private LoginScreen screen;

    ToggleRememberAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void perform() {
        LoginScreen loginScreen = this.screen;
        // Button text changes together with the flag, so the two always match.
        if (!loginScreen.rememberPassword) {
            loginScreen.rememberPassword = true;
            loginScreen.rememberItem.label = "Bỏ";
        } else {
            loginScreen.rememberPassword = false;
            loginScreen.rememberItem.label = "Nhớ";
        }
    }
}
