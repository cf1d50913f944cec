package bpsm.game;

final class ResetAction3 implements Action {
    private SettingsScreen screen;

    ResetAction3(SettingsScreen screen) {
        this.screen = screen;
    }

    /**
     * Settings are saved first, then the park screen is shown.
     */
    public final void execute() {
        SettingsScreen ptr = this.screen;
        ptr.saveSettings();
        ParkScreen.getInstance().onShow();
    }
}
