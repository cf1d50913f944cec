/*
 * Shows a "fetching room list" wait message, then requests the strongest list for the table id of
 * the menu's screen.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class RefreshRoomListAction implements Action {
    private TableMenuAction menu;

    RefreshRoomListAction(TableMenuAction menu) {
        this.menu = menu;
    }

    public final void execute() {
        GameCanvas.showWaiting("Lấy danh sách phòng..");
        MessageSender.getInstance().sendStrongestList(this.menu.screen.tableId);
    }
}
