/*
 * Button action that opens the seat menu of the Game it holds.
 */
package bpsm.game;

final class MenuAction implements Action {
    private Game owner;

    MenuAction(Game owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.showSeatMenu();
    }
}
