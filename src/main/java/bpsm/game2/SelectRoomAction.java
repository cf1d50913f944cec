/*
 * Action that forwards perform to the room list screen's onSelect.
 */
package bpsm.game2;

final class SelectRoomAction implements Action
{
    private RoomListScreen screen;
    
    SelectRoomAction(final RoomListScreen screen) {
        this.screen = screen;
    }
    
    public final void perform() {
        this.screen.onSelect();
    }
}
