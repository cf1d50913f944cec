package bpsm.game;

/**
 * Action of the table's "OK" button, which does nothing.
 */
final class OkAction implements Action {
    OkAction(Game table) {
    }

    public final void execute() {
    }
}
