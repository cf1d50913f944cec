/*
 * Rebuilds the room list screen's top menu through its singleton.
 */
package bpsm.game;

final class OtherFunctionsAction implements Action {
    OtherFunctionsAction(TableMenuAction menu) {
    }

    public final void execute() {
        RoomListScreen.getInstance().buildTopMenu();
    }
}
