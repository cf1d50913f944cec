package bpsm.game;

final class OpenSettingsAction implements Action {

    OpenSettingsAction(ParkScreen p0) {
    }

    public final void execute() {
        SettingsScreen.getInstance().open();
    }
}
