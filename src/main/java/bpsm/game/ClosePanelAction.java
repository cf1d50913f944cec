package bpsm.game;

/**
 * Closes the friend list, then drops the owner's right command.
 */
final class ClosePanelAction implements Action {

    ClosePanelAction(RoomListScreen owner) {
        this.owner = owner;
    }

    public void execute() {
        FriendList.getInstance().close();
        owner.rightCommand = null;
    }

    private RoomListScreen owner;
}
