/*
 * Opens a list menu of five lobby choices: find a table automatically, refresh, go to a numbered
 * table, the park screen's event command, and other functions. The refresh and go-to actions reach
 * the table screen through this menu's screen field.
 */
package bpsm.game;

import java.util.Vector;

import bpsm.game.main.GameCanvas;

final class TableMenuAction implements Action {
    final TableScreen screen;

    TableMenuAction(TableScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        Vector items = new Vector();
        items.addElement(new SoftButton("Tự tìm bàn chơi", new FindTableAction(this)));
        items.addElement(new SoftButton("Cập nhật", new RefreshRoomListAction(this)));
        items.addElement(new SoftButton("Đến bàn số..", new GoToTableAction(this)));
        items.addElement(ParkScreen.getInstance().eventCommand);
        items.addElement(new SoftButton("Chức năng khác", new OtherFunctionsAction(this)));
        GameCanvas.menu.openList(items, 0);
    }
}
