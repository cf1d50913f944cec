package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class QuickFindTableAction implements Action {
    public final void perform() {
        GameCanvas.closeMenu();
        PacketSender2.getInstance().sendRefresh();
    }

    QuickFindTableAction(RoomMenuAction menuAction) {
    }
}
