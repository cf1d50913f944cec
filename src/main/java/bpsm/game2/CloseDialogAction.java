package bpsm.game2;

// Action object to close dialogs.
final class CloseDialogAction implements Action {
    // Reference to the RoomListScreen panel.
    private RoomListScreen target;

    CloseDialogAction(RoomListScreen target) {
        this.target = target;
    }

    public final void perform() {
        GameState.getInstance().showRichestList();
        target.dialog = null;
    }
}
