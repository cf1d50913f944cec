package bpsm.game2;

/**
 * Menu action that hands off to the room list screen held by its menu.
 */
final class ExtraFunctionsAction implements Action
{
    private RoomListMenuAction menu;
    
    ExtraFunctionsAction(final RoomListMenuAction menu) {
        this.menu = menu;
    }
    
    /**
     * Builds the menu on the screen stored in the owning RoomListMenuAction.
     */
    public final void perform() {
        this.menu.screen.buildMenu();
    }
}
