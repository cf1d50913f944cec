package bpsm.game2;

/**
 * Menu action that hands off to the room list screen held by its menu.
 */
final class ExtraFunctionsAction implements Action
{
    private MainMenuAction2 menu;
    
    ExtraFunctionsAction(final MainMenuAction2 menu) {
        this.menu = menu;
    }
    
    /**
     * Builds the menu on the screen stored in the owning MainMenuAction2.
     */
    public final void perform() {
        this.menu.server.buildMenu();
    }
}
