package bpsm.game;

/**
 * Hides the friend list, then drops the owner's current popup reference.
 */
final class ExitPanelAction implements Action {

    ExitPanelAction(RoomListScreen owner) {
        this.owner = owner;
    }

    public void execute() {
        FriendList.getInstance().hide();
        owner.popup = null;
    }

    private RoomListScreen owner;
}
