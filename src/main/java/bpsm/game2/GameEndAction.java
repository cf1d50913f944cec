package bpsm.game2;

final class GameEndAction implements Action
{
    private SocialScreen game;
    
    GameEndAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        // Calls the static chat opener; the held screen is not used.
        SocialScreen.openChat();
    }
}
