/*
 * Shows the tables of the current room as a grid five columns wide, drawing one sprite frame row
 * per table level with markers for lock, play state and slot. setTables stores the list and
 * derives the row count and horizontal scroll limit, and it must run before enterScreen, which
 * resets the selection and loads the images. tick moves the selection and sets a horizontal
 * target, updateScreen eases scrollX toward it, and paint draws at the shared vertical offset.
 * joinTable checks level, price and lock before asking to join.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Displays the grid of game tables inside the current room.
 */
public final class TableListScreen extends GameScreen {
    private static TableListScreen instance;

    /**
     * Currently selected table index.
     */
    int selected;

    /**
     * Horizontal position that scrollX moves toward; tick clamps it to the range 0 to maxScroll.
     */
    private int scrollTarget;
    private int scrollX;
    /**
     * Velocity in sixteenths of a pixel; its low four bits carry over between updates.
     */
    private int scrollVelX;
    private int scrollAccel;
    /**
     * Largest horizontal scroll, set in setTables. With a width of 240 it is 5 * 60 - 240 + 20 =
     * 80.
     */
    private int maxScroll;
    private int columns;
    /**
     * Vertical offset used for drawing; it follows ScrollState.sharedOffset only while this screen
     * is current.
     */
    private int scrollY = 0;
    private int scrollVelY;
    private int scrollOffsetY;
    private static Image lockImage;
    private static Image playImage;
    private static SpriteSheet tableSprite;
    /**
     * Selects the table sprite image and the level and slot rules applied in joinTable and paint.
     */
    public static byte tableType = 1;
    public byte roomId;
    private SoftButton selectCmd;
    private SoftButton menuCmd;
    private SoftButton closeCmd;
    Vector tables;
    int pending;

    public static TableListScreen getInstance() {
        if (instance == null)
            instance = new TableListScreen();
        return instance;
    }

    public final void enterScreen() {
        centerButton = closeCmd;
        rightButton = selectCmd;
        leftButton = menuCmd;
        selected = 0;
        GameCanvas.scroll.setCurrent(0);
        // The row count rounds up: 12 tables in 5 columns give 2 full rows plus 1, so 3 rows of 60
        // pixels.
        int rows = tables.size() / columns;
        if (tables.size() % columns != 0)
            rows++;
        GameCanvas.scroll.setup(rows, 60, GameCanvas.height - bottomMargin - 10);
        scrollTarget = 0;

        // The lock, wood and play images load only on the first entry. The table sprite reloads on
        // every entry because tableType can change between entries.
        if (tableSprite == null) {
            ResourceArchive.load("/ongame.av");
            lockImage = ResourceArchive.getImage("lock");
            GameScreen.tileImage = ResourceArchive.getImage("wood");
            playImage = ResourceArchive.getImage("play");
            ResourceArchive.dispose();
        }

        ResourceArchive.load("/ongame.av");
        tableSprite = new SpriteSheet(ResourceArchive.getImage(new StringBuffer("ban").append(tableType).toString()), 48, 48);
        ResourceArchive.dispose();
        super.enterScreen();
    }

    /**
     * Starts both vertical offsets negative; updateScreen halves them back to zero over later
     * updates.
     */
    public final void resetScroll() {
        scrollOffsetY = -GameCanvas.width;
        scrollVelY = -GameCanvas.height;
    }

    public TableListScreen() {
        columns = 5;
        menuCmd = new SoftButton("Menu", new RoomMenuAction(this));
        selectCmd = new SoftButton("Chọn", new JoinTableAction(this));
        closeCmd = new SoftButton("Đóng", new RequestRoomListAction(this));
        rightButton = selectCmd;
    }

    protected final void promptPassword() {
        GameCanvas.inputDialog.showInput("Password:", new SubmitRoomAction(this), 0);
        GameCanvas.activeDialog = GameCanvas.inputDialog;
    }

    protected final void joinTable() {
        TableInfo item = (TableInfo) tables.elementAt(selected);
        // Type 1 tables reject level 4 and up, and type 0 tables reject level 2 and up; other
        // types skip this check.
        boolean levelTooHigh = (tableType == 1 && item.level >= 4) 
                               || (tableType == 0 && item.level >= 2);
        if (levelTooHigh) {
            GameCanvas.showAlert("Không thể vào bàn này");
            return;
        }
        // Joining is refused when the price is above the value returned by config.getId().
        if (item.price > GameMidlet.config.getId()) {
            GameCanvas.showAlert("Bạn không đủ tiền cược.");
            return;
        }
        // A locked table asks for a password and passes it to JoinPasswordAction instead of
        // joining directly.
        if (item.locked) {
            GameCanvas.inputDialog.showInput("Password:", 
                                             new JoinPasswordAction(this), 
                                             0);
            GameCanvas.activeDialog = GameCanvas.inputDialog;
            return;
        }
        // An unlocked table is joined at once, with an empty string as the last argument.
        HallRequests.getInstance().sendNamedCommand(roomId, item.kind, "");
        GameCanvas.showStatus("Vào bàn...");
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        g.translate(0, 0);
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        g.translate(-scrollX, -scrollY);

        // Draw background grid tiles
        if (GameCanvas.currentScreen == this)
            scrollY = ScrollState.sharedOffset;
        // Background tiles are 64 by 24 pixels. The loops start at the tile under the scroll
        // position and cover the visible area plus two extra rows and columns.
        for (int row = scrollY / 24; row < scrollY / 24 + GameCanvas.height / 24 + 2; row++) {
            for (int col = scrollX / 64; col < scrollX / 64 + GameCanvas.width / 64 + 2; col++) {
                g.drawImage(GameScreen.tileImage, col << 6, row * 24, 0);
            }
        }

        // Draw each table
        Point3i range = GameCanvas.visibleRange(scrollY, 60, tables.size(), columns, GameCanvas.height);
        // Only indices from range.x up to range.y are drawn. Table i sits at column i % columns
        // and row i / columns, so i = 7 lands at x 140, y 80.
        for (int i = range.x; i < range.y; i++) {
            int x = i % columns * 60 + 20;
            int y = i / columns * 60 + 20;
            TableInfo item = (TableInfo) tables.elementAt(i);
            tableSprite.drawRow(item.level, x - 4, y - 4, 0, g);

            if (i == selected) {
                g.setColor(0xECFBE9);
                g.drawRect(x - 5, y - 5, 50, 50);
            }
            if (item.locked) {
                g.drawImage(lockImage, x + 2, y + 2, 0);
            }
            Fonts.nameFont.drawString(g, new StringBuffer().append(item.kind).toString(), x + 20, y + 15, 2);
            // The name label is drawn only for tables with a positive price.
            if (item.price > 0)
                Fonts.smallFont.drawString(g, item.name, x + 49, y + 42, 1);
            if (item.active)
                g.drawImage(playImage, x - 1, y + 34, 0);
            // Slot numbers show only on type 1 tables, and only when the slot is below 4.
            if (tableType == 1 && item.slot < 4)
                Fonts.smallFont.drawString(g, new StringBuffer().append(item.slot).toString(), x + 4, y + 34, 0);
        }
        super.paint(g);
    }

    public final void tick() {
        super.tick();
        boolean moved = false;
        if (GameCanvas.keys[8]) {
            // Vertical moves jump a full row and wrap unevenly. With 12 tables, moving down from 9
            // gives 14, which restarts at 0, while moving up from 2 gives -3, which jumps to the
            // last table, 11.
            selected += columns;
            if (selected >= tables.size())
                selected = 0;
            GameCanvas.scroll.setCurrent(selected / columns);
            moved = true;
        } else if (GameCanvas.keys[2]) {
            selected -= columns;
            if (selected < 0)
                selected = tables.size() - 1;
            GameCanvas.scroll.setCurrent(selected / columns);
            moved = true;
        } else if (GameCanvas.keys[6]) {
            selected++;
            if (selected >= tables.size())
                selected = 0;
            GameCanvas.scroll.setCurrent(selected / columns);
            moved = true;
        } else if (GameCanvas.keys[4]) {
            selected--;
            if (selected < 0)
                selected = tables.size() - 1;
            GameCanvas.scroll.setCurrent(selected / columns);
            moved = true;
        }
        // The horizontal target centres the selected column. With centerX 120 and column 4 it is
        // 240 - 120 = 120, clamped to a maxScroll of 80; a negative maxScroll ends up clamped to
        // 0.
        if (moved) {
            int col = selected % columns;
            scrollTarget = col * 60 - GameCanvas.centerX;
            if (scrollTarget > maxScroll)
                scrollTarget = maxScroll;
            if (scrollTarget < 0)
                scrollTarget = 0;
        }
    }

    public final void setTables(Vector tables) {
        this.tables = tables;
        int size = tables.size();
        int rows = size / columns;
        if (size % columns != 0)
            rows++;
        // Horizontal scroll starts again at the left for every new list.
        scrollTarget = 0;
        scrollX = 0;
        maxScroll = columns * 60 - GameCanvas.width + 20;
        GameCanvas.scroll.setup(rows, 60, GameCanvas.height - bottomMargin - 10);
        rightButton = selectCmd;
    }

    public final void updateScreen() {
        // Each step adds half the remaining distance, so -240 goes to -120, -60, -30, -15, -8, -4,
        // -2 and -1. The -1 check is needed because -1 plus (1 >> 1) stays -1 forever.
        if (scrollOffsetY != 0)
            scrollOffsetY += -scrollOffsetY >> 1;
        if (scrollOffsetY == -1)
            scrollOffsetY = 0;
        if (scrollVelY != 0)
            scrollVelY += -scrollVelY >> 1;
        if (scrollVelY == -1)
            scrollVelY = 0;
        if (scrollX != scrollTarget) {
            // Four times the distance is added to the velocity and a sixteenth of the velocity
            // moves scrollX, roughly a quarter of the gap per update. From 0 toward 100 the first
            // step moves 25; the next moves 300 >> 4 = 18 and keeps a remainder of 12 through the
            // mask.
            scrollAccel = scrollTarget - scrollX << 2;
            scrollVelX += scrollAccel;
            scrollX += scrollVelX >> 4;
            scrollVelX &= 0xF;
        }
    }

    /**
     * Opens the input dialog for a table number, which ParseRoomNumberAction handles.
     */
    static void gotoTable(TableListScreen screen) {
        GameCanvas.inputDialog.showInput("Đến bàn số..", 
                                         new ParseRoomNumberAction(screen), 
                                         1);
        GameCanvas.activeDialog = GameCanvas.inputDialog;
    }

    /**
     * Marks the scroll as not ready, sends a heartbeat, slides the room list out and shows a
     * status message while the room list is fetched.
     */
    static void requestRoomList(TableListScreen screen) {
        GameCanvas.scroll.ready = false;
        HallRequests.getInstance().sendHeartbeat();
        RoomListScreen.getInstance().slideOut();
        GameCanvas.showStatus("Lấy danh sách phòng..");
    }
}
