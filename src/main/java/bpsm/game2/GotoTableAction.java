/*
 * Reaches through the RoomMenuAction to its TableListScreen and passes that screen to
 * TableListScreen.gotoTable.
 */
package bpsm.game2;

final class GotoTableAction implements Action {
    public final void perform() {
        TableListScreen.gotoTable(this.owner.owner);
    }

    private RoomMenuAction owner;

    GotoTableAction(RoomMenuAction owner) {
        this.owner = owner;
    }
}
