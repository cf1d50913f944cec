package bpsm.game2;

final class ShowSettingsAction implements Action {

    private LoginScreen screen;

    ShowSettingsAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void perform() {
        // Delegates to the login screen's own showSettings.
        this.screen.showSettings();
    }
}
