/*
 * Button action that hands a quit to the Game it holds.
 */
package bpsm.game;

final class LeaveAction implements Action {
    private Game owner;

    LeaveAction(Game owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.onQuit();
    }
}
