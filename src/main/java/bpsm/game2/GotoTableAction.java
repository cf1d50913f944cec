package bpsm.game2;

final class GotoTableAction implements Action {
    public final void perform() {
        RoomMenuAction menuAction = this.owner;
        TableListScreen.gotoTable(menuAction.owner);
    }

    private RoomMenuAction owner;

    GotoTableAction(RoomMenuAction owner) {
        this.owner = owner;
    }
}
