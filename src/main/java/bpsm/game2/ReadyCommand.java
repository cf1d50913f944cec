package bpsm.game2;

/**
 * "Sẵn sàng": toggles the ready flag at the table on screen.
 */
final class ReadyCommand implements Action {
    ReadyCommand(Game owner) {
    }

    public final void perform() {
        Game.current.markReady();
    }
}
