package bpsm.game2;

final class DelegateAction implements Action {
    private Game table;

    DelegateAction(Game table) {
        this.table = table;
    }

    /**
     * Forwards the button press to the table's command handler.
     */
    public final void perform() {
        table.showInviteMenu();
    }
}
