package bpsm.game2;

final class RefreshAction4 implements Action
{
    private RoomListScreen screen;
    
    RefreshAction4(final RoomListScreen screen) {
        this.screen = screen;
    }
    
    /**
     * Forwards to the list screen's selection handler.
     */
    public final void perform() {
        this.screen.onSelect();
    }
}
