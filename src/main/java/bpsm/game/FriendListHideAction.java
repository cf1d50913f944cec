package bpsm.game;

final class FriendListHideAction implements Action {
    private FriendList owner;

    FriendListHideAction(FriendList owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.hide();
    }
}
