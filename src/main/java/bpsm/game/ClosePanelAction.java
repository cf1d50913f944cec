package bpsm.game;

/**
 * Closes the friend list, then drops the owner's current popup reference.
 */
final class ClosePanelAction implements Action {

    ClosePanelAction(RoomListScreen owner) {
        this.owner = owner;
    }

    public void execute() {
        FriendList.getInstance().close();
        owner.popup = null;
    }

    private RoomListScreen owner;
}
