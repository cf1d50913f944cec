/*
 * Opens the social screen's main menu when performed.
 */
package bpsm.game2;

final class MainMenuAction implements Action
{
    private SocialScreen game;
    
    MainMenuAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        this.game.showMainMenu();
    }
}
