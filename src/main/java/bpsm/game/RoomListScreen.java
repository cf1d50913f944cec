/*
 * Singleton screen that lists rooms grouped by level. setRooms sorts the incoming ByteTriple rooms
 * by level (c), puts a header entry (a == -1) before each level and orders rooms inside a level by
 * number (a). paint draws only the rows in the range given by ScrollController's shared offset.
 * tick moves the selection over room rows and skips headers, and onSelect sends the chosen room's
 * number and shows a waiting screen. slideIn and slideOut start an offset that update halves
 * toward zero, so the list slides into place.
 */
package bpsm.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import bpsm.game.main.GameCanvas;

public final class RoomListScreen extends BaseScreen {
    /**
     * Created on first getInstance call.
     */
    private static RoomListScreen instance;
    private static Image roomIcon;
    public  static SpriteSheet statSprite;
    /** The same sheet as statSprite. */
    public static SpriteSheet areaIcons;
    /**
     * Header entries have a == -1 and their level in c. Room entries hold the room number in a and
     * a status in b.
     */
    private Vector rooms;
    /**
     * Reset to 1 because setRooms puts the first level header at index 0.
     */
    private int selectedIndex;
    public static   String currentRoomName;
    /**
     * Horizontal paint shift; update shrinks it to 0.
     */
    private int slideOffset;
    private SoftButton chooseItem;
    private SoftButton menuItem = new SoftButton("Menu", new MainMenuBuilder(this));
    private SoftButton closeItem;

    public static RoomListScreen getInstance() {
        if (instance == null) {
            instance = new RoomListScreen();
        }
        return instance;
    }

    public final void slideOut() {
        // Starts one screen width to the left.
        slideOffset = -GameCanvas.screenWidth;
    }

    public final void slideIn() {
        // Starts two screen widths to the right.
        slideOffset = (GameCanvas.screenWidth << 1);
    }

    public final void onShow() {
        super.onShow();
        selectedIndex  = 1;
        rightCommand =  chooseItem;
        leftCommand = menuItem;
        middleCommand =  closeItem;
        ScrollPanel.getInstance().setup(new StringBuffer("Phòng  ").append(currentRoomName).toString(),
              GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 40, 1);
    }

    static {
        // Images must be taken between load and unload; the stat sheet is 16x16 frames and serves
        // as both statSprite and areaIcons.
        ResourceArchive.load("/ongame.av");
        roomIcon = ResourceArchive.getImage("room");
        statSprite = new SpriteSheet(ResourceArchive.getImage("stat"), 16, 16);
        areaIcons = statSprite;
        ResourceArchive.unload();
    }

    public RoomListScreen() {
        chooseItem = new SoftButton("Chọn", new RoomListSelectAction(this));
        closeItem = new SoftButton("Đóng", new CloseRoomListAction(this));
       rightCommand =  chooseItem;
}
    /**
     * Opens a four-entry menu with the first entry selected.
     */
    public final void buildTopMenu() {
        Vector items = new Vector();
        items.addElement(new SoftButton("Xem thành tích", new ViewRecordAction(this)));
        items.addElement(new SoftButton("Top cao thủ", new RoomListStrongestAction(this)));
        items.addElement(new SoftButton("Top đại gia", new RoomListRichestAction(this)));
        items.addElement(new SoftButton("Bạn bè", new RoomListBackAction(this)));
       GameCanvas.menu.openList(items, 0);
    }
    protected final void onBack() {
        FriendList.getInstance().show();
      rightCommand =  null;
    }

    protected final void onSelect() {
        byte roomId = ((ByteTriple) rooms.elementAt(selectedIndex)).a;
        // Header rows carry no room and send nothing.
        if (roomId == -1) {
            return;
        }
        MessageSender.getInstance().sendByte(roomId);
        GameCanvas.showWaiting();
    }

    public final void paint(Graphics g) {
        int startIndex;
        GameCanvas.mapView.paint(g);
        // Translation is reset to the origin so the slide offset is applied from a known position.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.translate(slideOffset, 0);
        if (GameCanvas.activeDialog == null) {
            ScrollPanel.getInstance().paint(g);
            g.translate(0, 25 + lineHeight);
            // Clip keeps the 25-pixel side margins. Screens narrower than 150 pixels get 10 extra
            // pixels of height.
            g.setClip(25, 1, GameCanvas.screenWidth - 50, GameCanvas.screenHeight - 25 - 28 - lineHeight + (GameCanvas.screenWidth < 150 ? 10 : 0));
            g.translate(0, -ScrollController.scrollOffset);
            // Only rows in the visible range are drawn, starting at range.x * lineHeight.
            Point range = GameCanvas.visibleRange(ScrollController.scrollOffset, lineHeight, rooms.size(), 1, GameCanvas.screenHeight - 40);
            int y = 0 + range.x * lineHeight;
            for (startIndex = range.x; startIndex < range.y; startIndex++) {
                if (startIndex == selectedIndex) {
                    ScrollPanel.fillBackground(g, 25, y, GameCanvas.screenWidth -50, lineHeight);
                }
                ByteTriple room = (ByteTriple) rooms.elementAt(startIndex);
                // A header row shows the level name and a divider line, and adds a 3-pixel gap
                // below.
                if (room.a == -1) {
                    Fonts.normal.drawString(g, GameStrings.roomLevels[room.c], 40, y + 3, 0);
                    g.setColor(0x66aa55);
                    g.fillRect(23, y + 17, GameCanvas.screenWidth - 40, 1);
                    y += lineHeight + 3;
                } else {
                    g.drawImage(roomIcon, 30, y + 2, 0);
                    Fonts.normal.drawString(g, new StringBuffer("Phòng ").append(room.a).toString(), 50, y + 2, 0);
                    // A status icon is drawn only for b values 0 to 2.
                    if (room.b >= 0 && room.b <= 2) {
                        statSprite.drawFrameScaled(room.b, GameCanvas.screenWidth - 40, y + 3, 0, g);
                    }
                    y += lineHeight;
                }
            }
        }
        super.paint(g);
    }

    public final void tick() {
        super.tick();
        // The down key moves forward and wraps to 1. A header reached on the way is skipped. Each
        // level header is followed by at least one room, so one skip is enough.
        if (GameCanvas.keyPressed[8]) {
            selectedIndex++;
            if (selectedIndex >= rooms.size()) {
                selectedIndex = 1;
            }
            if (((ByteTriple) rooms.elementAt(selectedIndex)).a == -1) {
                selectedIndex++;
            }
            if (selectedIndex >= rooms.size()) {
                selectedIndex = 1;
            }
            GameCanvas.scroller.setPosition(selectedIndex);
            return;
        }
        // The up key moves back. From index 1 it reaches the header at 0, skips to -1 and wraps to
        // the last entry, which is always a room.
        if (GameCanvas.keyPressed[2]) {
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = rooms.size() - 1;
            }
            if (((ByteTriple) rooms.elementAt(selectedIndex)).a == -1) {
                selectedIndex--;
            }
            if (selectedIndex < 0) {
                selectedIndex = rooms.size() - 1;
            }
            GameCanvas.scroller.setPosition(selectedIndex);
        }
    }

    public final void update() {
        if (slideOffset != 0) {
            // Each frame halves the offset. For example 240 goes 120, 60 … 1, then 0. A negative
            // offset sticks at -1 because -1 + (1 >> 1) stays -1, so the next check snaps it to 0.
            slideOffset += (-slideOffset) >> 1;
        }
        if (slideOffset == -1) {
            slideOffset = 0;
        }
    }

    /**
     * Rebuilds the display list from the caller's vector; that vector is reordered in place by the
     * sort.
     */
    public final void setRooms(Vector rooms) {
        this.rooms = new Vector();
        byte lastLevel = -1;
        sortRooms(rooms, 0, rooms.size() - 1);
        for (int i = 0; i < rooms.size(); i++) {
            ByteTriple room = (ByteTriple) rooms.elementAt(i);
            byte level = room.c;
            // Levels arrive in ascending order after sorting, so a header is added only when the
            // level rises.
            if (lastLevel < level) {
                this.rooms.addElement(new ByteTriple((byte) -1, (byte) 0, (byte) 0, (byte) level));
                lastLevel = level;
            }
            int j;
            // Insertion step: walks back from the end past rooms with a larger number, stopping at
            // a header or a smaller one. For example rooms 5 then 3 in one level give header, 3,
            // 5.
            for (j = this.rooms.size() - 1; j > 0; j--) {
                ByteTriple other = (ByteTriple) this.rooms.elementAt(j);
                if (other.a == -1 || other.a <= room.a) {
                    break;
                }
            }
            this.rooms.insertElementAt(room, j + 1);
        }
        selectedIndex = 1;
        // Scroll length counts header rows too, against a visible height of screenHeight - 79.
        GameCanvas.scroller.setup(this.rooms.size(), lineHeight, GameCanvas.screenHeight - 79);
        ScrollPanel.getInstance().setup(new StringBuffer("Phòng  ").append(currentRoomName).toString(),
                GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 40, 1);
    }

    /**
     * Quicksort by level c with the last element as pivot. i scans up for c >= pivot and j scans
     * down for c <= pivot; when they cross, the pivot is swapped to i and both sides are sorted.
     * Room order inside a level is not kept here, which is why setRooms inserts by number
     * afterwards.
     */
    private static void sortRooms(Vector A, int lo, int hi) {
        if (hi - lo <= 0) {
            return;
        }
        byte pivot = ((ByteTriple) A.elementAt(hi)).c;
        int i = lo - 1;
        int j = hi;
        while (true) {
            if (((ByteTriple) A.elementAt(++i)).c >= pivot) {
                while (j > 0) {
                    j--;
                    if (((ByteTriple) A.elementAt(j)).c <= pivot) {
                        break;
                    }
                }
                if (i >= j) {
                    int p = i;
                    swapElements(A, i, hi);
                    sortRooms(A, lo, p - 1);
                    sortRooms(A, p + 1, hi);
                    return;
                }
                swapElements(A, i, j);
            }
        }
    }

    /**
     * Swaps two elements of the vector in place.
     */
    private static void swapElements(Vector v, int i, int j) {
        Object tmp = v.elementAt(j);
        v.setElementAt(v.elementAt(i), j);
        v.setElementAt(tmp, i);
    }
}
