package bpsm.game;

/**
 * Hides the friend list, then drops the owner's right command.
 */
final class ExitPanelAction implements Action {

    ExitPanelAction(RoomListScreen owner) {
        this.owner = owner;
    }

    public void execute() {
        FriendList.getInstance().hide();
        owner.rightCommand = null;
    }

    private RoomListScreen owner;
}
