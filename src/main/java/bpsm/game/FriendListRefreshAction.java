/*
 * Action bound to one friend list that calls its refresh method when run.
 */
package bpsm.game;

final class FriendListRefreshAction implements Action {
    private FriendList owner;

    FriendListRefreshAction(FriendList owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.refresh();
    }
}
