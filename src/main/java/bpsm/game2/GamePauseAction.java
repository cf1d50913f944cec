package bpsm.game2;

final class GamePauseAction implements Action
{
    private SocialScreen game;
    
    GamePauseAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        // Sends a kiss through the static social screen helper.
        SocialScreen.sendKiss();
    }
}
