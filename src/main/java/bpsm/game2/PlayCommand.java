package bpsm.game2;

/**
 * "Đánh": plays the current move of the table on screen. Game's soft buttons are shared by every
 * table, so the commands act on Game.current rather than on the table that built them.
 */
final class PlayCommand implements Action {
    PlayCommand(Game owner) {
    }

    public final void perform() {
        Game.current.onLoad();
    }
}
