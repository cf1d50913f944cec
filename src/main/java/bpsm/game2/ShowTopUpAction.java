package bpsm.game2;

import bpsm.game2.main.GameCanvas;

/**
 * "Nạp tiền" of the park's menu: asks for the top-up offers (-23), whose answer opens
 * ItemListScreen.
 */
final class ShowTopUpAction implements Action {

    ShowTopUpAction(SocialScreen room) {
    }

    public final void perform() {
        GameCanvas.showWaiting();
        MessageSender.getInstance().sendSurrender();
    }
}
