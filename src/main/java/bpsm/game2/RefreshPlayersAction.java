/*
 * Action that calls refresh() on the GameState it was created with.
 */
package bpsm.game2;

final class RefreshPlayersAction implements Action {
    public final void perform() {
        this.owner.refresh();
    }

    private GameState owner;

    RefreshPlayersAction(GameState owner) {
        this.owner = owner;
    }
}
