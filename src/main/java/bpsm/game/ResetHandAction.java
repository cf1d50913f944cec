/*
 * Clears the current menu, then opens the item shop home screen.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class ResetHandAction implements Action {
    ResetHandAction(GameState state) {
    }

    public final void execute() {
        GameCanvas.clearMenu();
        ItemShopScreen.getInstance();
        ItemShopScreen.showHomeScreen();
    }
}
