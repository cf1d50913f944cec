package bpsm.game;

/**
 * Action of the table's "OK" button. Game's constructor makes that button and keeps it nowhere, so
 * nothing can press it, and game2 gives its twin the no-op action: it does nothing.
 */
final class OkAction implements Action {
    OkAction(Game table) {
    }

    public final void execute() {
    }
}
