/*
 * Command that shows the shared FriendList instance.
 */
package bpsm.game;

final class ShowFriendsAction implements Action {

    ShowFriendsAction(ParkScreen owner) {
    }

    public final void execute() {
        FriendList.getInstance().show();
    }
}
