package bpsm.game2;

import bpsm.game2.main.GameCanvas;

/**
 * "Nạp tiền" of the park's and the farm's menus: asks for the top-up offers (-23), whose answer
 * opens ItemListScreen, on the farm as the transfer between the two accounts.
 */
final class ShowTopUpAction implements Action {

    public final void perform() {
        GameCanvas.showWaiting();
        MessageSender.getInstance().sendSurrender();
    }
}
