package bpsm.game2;

final class CloseShopAction2 implements Action {
    // Reference to the RoomListScreen panel.
    private RoomListScreen target;

    CloseShopAction2(RoomListScreen target) {
        this.target = target;
    }

    public final void perform() {
        GameState.getInstance().showStrongestList();
        target.dialog = null;
    }
}
