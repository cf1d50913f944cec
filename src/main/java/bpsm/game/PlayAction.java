package bpsm.game;

/**
 * "Đánh": the play of the table shown. The command is one for every table, made by the table
 * made last, so it asks Game.instance rather than its maker.
 */
final class PlayAction implements Action {
    PlayAction(Game owner) {
    }

    public final void execute() {
        Game.instance.onReset();
    }
}
