/*
 * Asks the game state for the strongest players list, then drops the list screen's dialog
 * reference.
 */
package bpsm.game2;

final class ShowStrongestListAction implements Action {
    // Reference to the RoomListScreen panel.
    private RoomListScreen target;

    ShowStrongestListAction(RoomListScreen target) {
        this.target = target;
    }

    public final void perform() {
        GameState.getInstance().showStrongestList();
        target.dialog = null;
    }
}
