package bpsm.game2;

final class DelegateAction implements Action {
    private GameTable table;

    DelegateAction(GameTable table) {
        this.table = table;
    }

    /**
     * Forwards the button press to the table's command handler.
     */
    public final void perform() {
        table.handleCommand();
    }
}
