/*
 * Closes the dialog; only while the city map is showing does it wait and ask to join area 8.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class AreaFullAction implements Action {

    AreaFullAction(ParkScreen owner) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
        if (GameCanvas.currentScreen == CityMapScreen.getInstance()) {
            GameCanvas.showWaiting();
            PacketSender.getInstance().joinArea(8);
        }
    }
}
