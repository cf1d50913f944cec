package bpsm.game;

/**
 * Closes the friend list, then drops the owner's right command.
 */
final class RoomListRichestAction implements Action {

    RoomListRichestAction(RoomListScreen owner) {
        this.owner = owner;
    }

    public void execute() {
        FriendList.getInstance().showRichestList();
        owner.rightCommand = null;
    }

    private RoomListScreen owner;
}
