/*
 * Opens the settings screen; the park screen argument is not kept.
 */
package bpsm.game;

final class OpenSettingsAction implements Action {

    OpenSettingsAction(ParkScreen owner) {
    }

    public final void execute() {
        SettingsScreen.getInstance().open();
    }
}
