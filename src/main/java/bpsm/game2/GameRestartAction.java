package bpsm.game2;

final class GameRestartAction implements Action
{
    private SocialScreen game;
    
    GameRestartAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        // Requests info through the static social screen helper.
        SocialScreen.requestInfo();
    }
}
