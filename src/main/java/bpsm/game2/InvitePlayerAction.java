/*
 * Action that calls invite() on the GameState supplied at construction.
 */
package bpsm.game2;

final class InvitePlayerAction implements Action {
    public final void perform() {
        this.owner.invite();
    }

    private GameState owner;

    InvitePlayerAction(GameState owner) {
        this.owner = owner;
    }
}
