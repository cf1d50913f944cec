package bpsm.game2;

final class GameSetModeAction implements Action
{
    private SocialScreen game;
    
    GameSetModeAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        // Opens the buy options for whichever player is currently selected.
        SocialScreen.sendFriendRequest(SocialScreen.target);
    }
}
