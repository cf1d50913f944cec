/*
 * Clears the menu, then on map 10 sends network command 9 with -1; on any other map it opens the
 * item shop home screen.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class CheckPlayerCountAction implements Action {
    CheckPlayerCountAction(GameState state) {
    }

    public final void execute() {
        GameCanvas.clearMenu();
        if (GameState.mapId == 10) {
            NetworkClient.getInstance().sendCommand(9, -1);
            return;
        }
        ItemShopScreen.getInstance();
        ItemShopScreen.showHomeScreen();
    }
}
