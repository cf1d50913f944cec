/*
 * Calls the static GameState.showPanel when the action runs.
 */
package bpsm.game;

final class ShowPanelAction implements Action {
    ShowPanelAction(GameState state) {
    }

    public final void execute() {
        GameState.showPanel();
    }
}
