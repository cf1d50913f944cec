package bpsm.game2;

final class OpenSettingsAction implements Action {
    public final void perform() {
        RoomListScreen.getInstance().buildMenu();
    }

    OpenSettingsAction(RoomMenuAction menuAction) {
    }
}
