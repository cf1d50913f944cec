/*
 * Menu action that hands its stored GameState to the static GameState.accept when performed.
 */
package bpsm.game2;

final class AcceptPlayerAction implements Action {
    public final void perform() {
        GameState.accept(this.owner);
    }

    private GameState owner;

    AcceptPlayerAction(GameState owner) {
        this.owner = owner;
    }
}
