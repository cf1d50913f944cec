package bpsm.game;

final class ReloadTableAction implements Action {
    private TableScreen screen;

    ReloadTableAction(TableScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        TableScreen.fetchRoomList(this.screen);
    }
}
