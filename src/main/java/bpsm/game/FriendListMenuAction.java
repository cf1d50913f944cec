/*
 * An Action that opens the menu of the FriendList it was built with.
 */
package bpsm.game;

final class FriendListMenuAction implements Action {
    private FriendList owner;

    FriendListMenuAction(FriendList owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.showMenu();
    }
}
