/*
 * Action that forwards perform to the room list screen's onBack.
 */
package bpsm.game2;

final class ServerStatusAction implements Action
{
    private RoomListScreen screen;
    
    ServerStatusAction(final RoomListScreen screen) {
        this.screen = screen;
    }
    
    public final void perform() {
        this.screen.onBack();
    }
}
