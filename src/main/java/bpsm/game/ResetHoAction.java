package bpsm.game;

final class ResetHoAction implements Action {

    ResetHoAction(ParkScreen p0) {
    }

    public final void execute() {
        SettingsScreen.getInstance().open();
    }
}
