/*
 * Action holding a SocialScreen reference; perform goes through a static method, not through that
 * reference.
 */
package bpsm.game2;

final class ReturnToLobbyAction implements Action
{
    private SocialScreen game;
    
    ReturnToLobbyAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        // Calls the social screen's static returnToLobby.
        SocialScreen.returnToLobby();
    }
}
