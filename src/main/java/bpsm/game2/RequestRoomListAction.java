/*
 * Passes its TableListScreen to the static TableListScreen.requestRoomList when performed.
 */
package bpsm.game2;

final class RequestRoomListAction implements Action {
    public final void perform() {
        TableListScreen.requestRoomList(this.owner);
    }

    private TableListScreen owner;

    RequestRoomListAction(TableListScreen owner) {
        this.owner = owner;
    }
}
