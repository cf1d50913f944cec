package bpsm.game2;

/**
 * "Menu": opens the menu of the table on screen.
 */
final class MenuCommand implements Action {
    MenuCommand(Game owner) {
    }

    public final void perform() {
        Game.current.showSeatMenu();
    }
}
