/*
 * Builds the room list screen's menu when performed; the constructor argument is ignored.
 */
package bpsm.game2;

final class MoreFunctionsAction implements Action {
    public final void perform() {
        RoomListScreen.getInstance().buildMenu();
    }

    MoreFunctionsAction(RoomMenuAction menuAction) {
    }
}
