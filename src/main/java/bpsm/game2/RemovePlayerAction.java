/*
 * Action that calls remove() on the GameState given at construction.
 */
package bpsm.game2;

final class RemovePlayerAction implements Action {
    public final void perform() {
        this.owner.remove();
    }

    private GameState owner;

    RemovePlayerAction(GameState owner) {
        this.owner = owner;
    }
}
