/*
 * Opens a four-entry list menu on the canvas for the room list screen; the screen field is kept so
 * ExtraFunctionsAction can reach it.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import java.util.Vector;

final class RoomListMenuAction implements Action
{
    final RoomListScreen screen;
    
    RoomListMenuAction(final RoomListScreen screen) {
        this.screen = screen;
    }
    
    public final void perform() {
        final Vector<SoftButton> vector = new Vector<SoftButton>();
        vector.addElement(new MenuItem("Tự tìm bàn chơi", new FindTableAction(this)));
        vector.addElement(new MenuItem("Cập nhật", new FetchRoomListAction(this)));
        // The event entry is a shared command owned by the SocialScreen instance.
        vector.addElement(SocialScreen.getInstance().eventCommand);
        vector.addElement(new MenuItem("Chức năng khác", new ExtraFunctionsAction(this)));
        GameCanvas.menu.openList(vector, 0);
    }
}
