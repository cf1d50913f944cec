/*
 * Action that shows a notice on the canvas, then sends a heartbeat through HallRequests.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class FetchRoomListAction implements Action
{
    FetchRoomListAction(final RoomListMenuAction menu) {
    }
    
    public final void perform() {
        GameCanvas.showNotice("Lấy danh sách phòng..");
        HallRequests.getInstance().sendHeartbeat();
    }
}
