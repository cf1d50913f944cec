/*
 * Action bound to one friend list that passes it to FriendList.load when run.
 */
package bpsm.game;

final class FriendListLoadAction implements Action {
    private FriendList owner;

    FriendListLoadAction(FriendList owner) {
        this.owner = owner;
    }

    public final void execute() {
        FriendList.load(this.owner);
    }
}
