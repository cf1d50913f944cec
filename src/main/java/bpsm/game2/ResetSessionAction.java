package bpsm.game2;

final class ResetSessionAction implements Action {

    private LoginScreen screen;

    ResetSessionAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void perform() {
        // Returns to mode 0 with only the user field editable. The typed user name is kept in
        // savedUser.
        LoginScreen.setLoading(this.screen, false);
        this.screen.modeState = this.screen.defaultMode;
        this.screen.mode = 0;
        this.screen.userField.enabled = true;
        this.screen.passField.enabled = false;
        this.screen.savedUser = this.screen.userField.text;
    }
}
