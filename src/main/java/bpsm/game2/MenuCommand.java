package bpsm.game2;

/**
 * "Menu": opens the table menu.
 */
final class MenuCommand implements Action {
    private Game owner;

    MenuCommand(Game owner) {
        this.owner = owner;
    }

    public final void perform() {
        this.owner.showSeatMenu();
    }
}
