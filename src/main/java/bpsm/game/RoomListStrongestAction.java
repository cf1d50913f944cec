package bpsm.game;

/**
 * Hides the friend list, then drops the owner's right command.
 */
final class RoomListStrongestAction implements Action {

    RoomListStrongestAction(RoomListScreen owner) {
        this.owner = owner;
    }

    public void execute() {
        FriendList.getInstance().showStrongestList();
        owner.rightCommand = null;
    }

    private RoomListScreen owner;
}
