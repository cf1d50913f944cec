/*
 * Builds and shows the room menu with its selection starting at index 0. Four new items wrap
 * actions that hold this object, so each can reach the owning TableListScreen through owner.
 * SocialScreen's shared event command is inserted as the fourth entry.
 */
package bpsm.game2;

import java.util.Vector;

import bpsm.game2.main.GameCanvas;

final class RoomMenuAction implements Action {
    public final void perform() {
        Vector vector = new Vector();
        vector.addElement(new MenuItem("Tự tìm bàn chơi", new QuickFindTableAction(this)));
        vector.addElement(new MenuItem("Cập nhật", new UpdateRoomListAction(this)));
        vector.addElement(new MenuItem("Đến bàn số..", new GotoTableAction(this)));
        vector.addElement(SocialScreen.getInstance().eventCommand);
        vector.addElement(new MenuItem("Chức năng khác", new MoreFunctionsAction(this)));
        GameCanvas.menu.show(vector, 0);
    }

    final TableListScreen owner;

    RoomMenuAction(TableListScreen owner) {
        this.owner = owner;
    }
}
