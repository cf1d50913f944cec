package bpsm.game;

/**
 * "Tiếp tục" after a card round: back to the table. The round's results came with the round
 * ("Tới n"), so no results panel follows, as it does after a board game (ResetTableAction).
 */
final class ContinueAction implements Action {
    private Game table;

    ContinueAction(Game table) {
        this.table = table;
    }

    public final void execute() {
        table.relayout();
    }
}
