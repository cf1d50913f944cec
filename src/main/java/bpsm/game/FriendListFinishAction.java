/*
 * Action bound to one friend list that calls its finish method when run.
 */
package bpsm.game;

final class FriendListFinishAction implements Action {
    private FriendList owner;

    FriendListFinishAction(FriendList owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.finish();
    }
}
