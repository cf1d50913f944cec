/*
 * Shows a waiting notice, then asks HallRequests for the strongest list of the room whose id the
 * TableListScreen holds, reached through the RoomMenuAction.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class UpdateRoomListAction implements Action {
    public final void perform() {
        GameCanvas.showWaiting("L\u1ea5y danh s\u00e1ch ph\u00f2ng..");
        HallRequests.getInstance().requestStrongestList(this.owner.owner.roomId);
    }

    private RoomMenuAction owner;

    UpdateRoomListAction(RoomMenuAction owner) {
        this.owner = owner;
    }
}
