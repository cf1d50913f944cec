package bpsm.game;

/**
 * "Tiếp tục" after a card round: back to the table shown (Game.instance, as PlayAction). The
 * round's results came with the round ("Tới n"), so no results panel follows, as it does after a
 * board game (ResetTableAction).
 */
final class ContinueAction implements Action {
    ContinueAction(Game table) {
    }

    public final void execute() {
        Game.instance.relayout();
    }
}
