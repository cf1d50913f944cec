package bpsm.game2;

final class ResetSessionAction implements Action {

    private LoginScreen screen;

    ResetSessionAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void perform() {
        // Returns to mode 0 with only the user field editable, and puts back the soft keys that
        // city selection replaced.
        LoginScreen.setLoading(this.screen, false);
        this.screen.leftButton = this.screen.menuItem;
        this.screen.mode = 0;
        this.screen.userField.editable = true;
        this.screen.passField.editable = false;
        this.screen.centerButton = this.screen.userField.command;
    }
}
