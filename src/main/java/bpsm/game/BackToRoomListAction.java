/*
 * Fetches the room list again for the table screen given at construction.
 */
package bpsm.game;

final class BackToRoomListAction implements Action {
    private TableScreen screen;

    BackToRoomListAction(TableScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        TableScreen.fetchRoomList(this.screen);
    }
}
