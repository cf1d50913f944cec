package bpsm.game2;

final class MakeFriendAction implements Action
{
    private SocialScreen game;
    
    MakeFriendAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        // Asks the selected player to be a friend.
        SocialScreen.sendFriendRequest(SocialScreen.target);
    }
}
