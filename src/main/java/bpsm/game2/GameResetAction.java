package bpsm.game2;

final class GameResetAction implements Action
{
    private SocialScreen game;
    
    GameResetAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        // Calls the static reset helper on the social screen.
        SocialScreen.returnToLobby();
    }
}
