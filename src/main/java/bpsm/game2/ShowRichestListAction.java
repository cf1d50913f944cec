package bpsm.game2;

// Shows the richest players list ("Top đại gia").
final class ShowRichestListAction implements Action {
    // Reference to the RoomListScreen panel.
    private RoomListScreen target;

    ShowRichestListAction(RoomListScreen target) {
        this.target = target;
    }

    public final void perform() {
        GameState.getInstance().showRichestList();
        target.dialog = null;
    }
}
