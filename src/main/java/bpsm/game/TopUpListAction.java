package bpsm.game;

import bpsm.game.main.GameCanvas;

/**
 * "Nạp tiền" on the park's and the farm's menus: asks for the top-up offers (-23), whose answer
 * opens DepositScreen, on the farm as the transfer between the two accounts.
 */
final class TopUpListAction implements Action {
    public final void execute() {
        GameCanvas.showWaiting();
        PacketSender.getInstance().requestList();
    }
}
