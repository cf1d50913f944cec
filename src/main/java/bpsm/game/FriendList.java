package bpsm.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import bpsm.game.main.GameCanvas;

/**
 * The list screen of friends and of the top lists ("Top đại gia" and "Top cao thủ", on the farm
 * "Phú nông" and "Thần nông"). offset is the GameStrings.rankingTabs entry shown.
 */
public final class FriendList extends BaseScreen {
    public static FriendList instance;
    /** Friends as Actors; null until the -18 answer arrives. */
    public static Vector friends;
    /** Page totals of the strongest lists, in the city ([0]) and on the farm ([1]). */
    public byte[] slots = new byte[2];
    /** Page totals of the richest lists, in the city ([0]) and on the farm ([1]). */
    public byte[] counts = new byte[2];
    public int offset;
    public int selected;
    /** Runs after a friend's farm is chosen. */
    public Action onSelect;
    /** The top lists: 0 richest, 1 strongest. */
    private Vector[] lists = new Vector[2];
    private int page;
    private boolean opening;
    private BaseScreen previous;

    public static FriendList getInstance() {
        if (instance == null) {
            instance = new FriendList();
        }
        return instance;
    }

    public FriendList() {
        leftCommand = new SoftButton("Menu", new FriendListMenuAction(this));
        middleCommand = new SoftButton("Đóng", new FriendListFinishAction(this));
        onSelect = new FriendListFinishAction(this);
    }

    public static Object find(int id) {
        for (int i = 0; i < friends.size(); ++i) {
            if (((Actor) friends.elementAt(i)).id == id) {
                return friends.elementAt(i);
            }
        }
        return null;
    }

    /**
     * A list not asked for yet comes whole from the server when it is.
     */
    public final void addFriend(Actor friend) {
        if (friends != null) {
            friends.addElement(friend);
        }
    }

    /**
     * Stores a list (0 richest, 1 strongest, 2 friends). A friend list asked for by show() is
     * shown at once.
     */
    public final void setList(int which, Vector list, BaseScreen prev) {
        if (which == 2) {
            friends = list;
            if (!opening) {
                return;
            }
            opening = false;
        } else {
            lists[which] = list;
        }
        if (prev != this) {
            previous = prev;
        }
        selected = 0;
        if (GameCanvas.currentScreen == this) {
            ScrollPanel.getInstance().setText(GameStrings.rankingTabs[offset], 0);
        }
        if (which == 2) {
            refresh();
        }
    }

    private static boolean onFarm() {
        return GameState.mapId == GameState.FARM_MAP;
    }

    /**
     * "Bạn bè": the friend list, asked for once.
     */
    public final void show() {
        offset = 0;
        if (friends == null) {
            opening = true;
            MessageSender.getInstance().sendCodeMinus18();
            GameCanvas.showWaiting();
            return;
        }
        opening = true;
        setList(2, friends, GameCanvas.currentScreen);
    }

    /**
     * "Top đại gia" / "Phú nông", from the first page.
     */
    public final void showRichestList() {
        offset = onFarm() ? 3 : 1;
        page = 0;
        GameCanvas.showWaiting();
        MessageSender.getInstance().sendRichestList(page);
    }

    /**
     * "Top cao thủ" / "Thần nông", from the first page.
     */
    public final void showStrongestList() {
        offset = onFarm() ? 4 : 2;
        page = 0;
        GameCanvas.showWaiting();
        MessageSender.getInstance().sendStrongestList(page);
    }

    /**
     * The next page of the top list shown, back to the first after the last.
     */
    public static void load(FriendList list) {
        if (list.offset == 0) {
            return;
        }
        int total = list.offset % 2 == 1 ? list.counts[list.offset / 2] : list.slots[list.offset / 4];
        list.page++;
        if (list.page >= total) {
            list.page = 0;
        }
        GameCanvas.showWaiting();
        if (list.offset % 2 == 1) {
            MessageSender.getInstance().sendRichestList(list.page);
        } else {
            MessageSender.getInstance().sendStrongestList(list.page);
        }
    }

    public final void refresh() {
        ScrollPanel.getInstance().setup(GameStrings.rankingTabs[offset], GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 40, 1);
        rightCommand = onFarm() && offset == 0 ? new SoftButton("Chọn", new SelectRoomAction(this)) : null;
        onShow();
    }

    /**
     * The list's "Menu": the lists and the next page.
     */
    public final void showMenu() {
        Vector items = new Vector();
        items.addElement(new SoftButton(GameStrings.rankingTabs[0], new ShowFriendsAction(null)));
        items.addElement(new SoftButton(GameStrings.rankingTabs[onFarm() ? 3 : 1], new RichestListAction(this)));
        items.addElement(new SoftButton(GameStrings.rankingTabs[onFarm() ? 4 : 2], new StrongestListAction(this)));
        if (offset != 0 && GameCanvas.currentScreen == this) {
            items.addElement(new SoftButton("Trang sau", new FriendListLoadAction(this)));
        }
        GameCanvas.menu.openList(items, 0);
    }

    public final void finish() {
        previous.onShow();
    }

    /**
     * The farm's "Menu": the lists; its shop, store and the rest are on the farm's own menu.
     */
    public final void showMainMenu() {
        showMenu();
    }

    /**
     * The farm's "Cửa hàng".
     */
    public final void showShop() {
        Farm.getInstance().showCategory(1);
    }

    private Vector current() {
        return offset == 0 ? friends : lists[offset % 2 == 1 ? 0 : 1];
    }

    public final void tick() {
        Vector list = current();
        int size = list == null ? 0 : list.size();
        if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            if (selected > 0) {
                selected--;
            }
        } else if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            if (selected < size - 1) {
                selected++;
            }
        }
        super.tick();
    }

    public final void update() {
        previous.update();
    }

    public final void paint(Graphics g) {
        previous.paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ScrollPanel.getInstance().paint(g);
        Vector list = current();
        int rowHeight = Fonts.small.getHeight() + 2;
        int rows = (GameCanvas.screenHeight - 80) / rowHeight;
        int first = selected < rows ? 0 : selected - rows + 1;
        for (int i = first; list != null && i < list.size() && i < first + rows; ++i) {
            Actor actor = (Actor) list.elementAt(i);
            int y = 42 + (i - first) * rowHeight;
            if (i == selected) {
                g.setColor(0x22ff77);
                g.fillRect(15, y - 1, GameCanvas.screenWidth - 30, rowHeight);
            }
            String value;
            if (offset == 0) {
                // The friend list's last byte: any other than -2 is a friend online.
                value = actor.hidden ? "online" : "";
            } else if (onFarm() || offset == 2) {
                value = new StringBuffer().append(actor.level).append("+").append(actor.progress).append("%").toString();
            } else {
                value = GameCanvas.formatMoney(actor.getLevel());
            }
            Fonts.small.drawString(g, new StringBuffer().append(i + 1).append(". ").append(actor.text).toString(), 20, y, 0);
            Fonts.small.drawString(g, value, GameCanvas.screenWidth - 20, y, 1);
        }
        super.paint(g);
    }
}
