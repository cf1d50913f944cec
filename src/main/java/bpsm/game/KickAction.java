/*
 * Button action that opens the player menu of the Game it holds.
 */
package bpsm.game;

final class KickAction implements Action {
    private Game owner;

    KickAction(Game owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.showPlayerMenu();
    }
}
