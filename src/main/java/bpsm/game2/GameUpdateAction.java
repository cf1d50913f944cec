package bpsm.game2;

final class GameUpdateAction implements Action
{
    private SocialScreen game;
    
    GameUpdateAction(final SocialScreen game) {
        this.game = game;
    }
    
    /**
     * Forwards to the social screen's settings menu builder.
     */
    public final void perform() {
        this.game.showSystemMenu();
    }
}
