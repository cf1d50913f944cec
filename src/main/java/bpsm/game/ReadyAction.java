/*
 * Table command that asks its game to try marking the player ready.
 */
package bpsm.game;

final class ReadyAction implements Action {
    private Game owner;

    ReadyAction(Game owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.tryReady();
    }
}
