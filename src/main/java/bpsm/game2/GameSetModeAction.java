package bpsm.game2;

final class GameSetModeAction implements Action
{
    private SocialScreen game;
    
    GameSetModeAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        // Asks the selected player to be a friend.
        SocialScreen.sendFriendRequest(SocialScreen.target);
    }
}
