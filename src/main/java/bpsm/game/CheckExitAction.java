package bpsm.game;

import bpsm.game.main.GameCanvas;

final class CheckExitAction implements Action {

    CheckExitAction(ParkScreen p0) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
        if (GameCanvas.currentScreen == CityMapScreen.getInstance()) {
            GameCanvas.showWaiting();
            PacketSender.getInstance().joinArea(8);
        }
    }
}
