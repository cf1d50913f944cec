/*
 * Asks the table screen given at construction to try starting a match.
 */
package bpsm.game;

final class ShowTableAction implements Action {
    private TableScreen screen;

    ShowTableAction(TableScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.tryStartMatch();
    }
}
