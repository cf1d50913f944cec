/*
 * Action that shows the system menu of the SocialScreen it was built with.
 */
package bpsm.game2;

final class SystemMenuAction implements Action
{
    private SocialScreen game;
    
    SystemMenuAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        this.game.showSystemMenu();
    }
}
