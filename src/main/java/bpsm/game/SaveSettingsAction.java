/*
 * Saves the settings screen's values, then switches to the park screen through its onShow.
 */
package bpsm.game;

final class SaveSettingsAction implements Action {
    private SettingsScreen screen;

    SaveSettingsAction(SettingsScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.saveSettings();
        ParkScreen.getInstance().onShow();
    }
}
