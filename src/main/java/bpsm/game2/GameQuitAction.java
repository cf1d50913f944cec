package bpsm.game2;

final class GameQuitAction implements Action
{
    private SocialScreen game;
    
    GameQuitAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        // Sends a hit through the static social screen helper.
        SocialScreen.sendHit();
    }
}
