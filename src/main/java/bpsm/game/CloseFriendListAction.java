package bpsm.game;

final class CloseFriendListAction implements Action {
    private FriendList owner;

    CloseFriendListAction(FriendList owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.close();
    }
}
