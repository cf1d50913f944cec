/*
 * Action that calls showInfo() on the GameState it was built with.
 */
package bpsm.game2;

final class ShowPlayerInfoAction implements Action {
    public final void perform() {
        this.owner.showInfo();
    }

    private GameState owner;

    ShowPlayerInfoAction(GameState owner) {
        this.owner = owner;
    }
}
