package bpsm.game;

final class FriendListEndAction implements Action {
    private FriendList owner;

    FriendListEndAction(FriendList owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.end();
    }
}
