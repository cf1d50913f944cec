/*
 * Asks TableScreen to prompt for a table number on the screen held by the menu.
 */
package bpsm.game;

final class GoToTableAction implements Action {
    private TableMenuAction menu;

    GoToTableAction(TableMenuAction menu) {
        this.menu = menu;
    }

    public final void execute() {
        TableScreen.promptTableNumber(this.menu.screen);
    }
}
