package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The list screen of friends and of the top lists ("Top đại gia" and "Top cao thủ", on the farm
 * "Phú nông" and "Thần nông"), drawn over the screen it was opened from. page is the
 * GameStrings.rankingTabs entry shown. Its "Đóng" key returns to that screen.
 */
public final class GameState extends GameScreen implements Action {
    private static GameState instance;
    /** Friends as Characters; null until the -18 answer arrives. */
    public static Vector friends;
    /** The list shown. */
    public static Vector players;
    /** Page totals of the strongest lists, in the city ([0]) and on the farm ([1]). */
    public byte[] strongestCounts = new byte[2];
    /** Page totals of the richest lists, in the city ([0]) and on the farm ([1]). */
    public byte[] richestCounts = new byte[2];
    public int page;
    public int selectedIndex;
    public GameScreen listScreen;
    private int pageNumber;
    private boolean opening;

    public static GameState getInstance() {
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }

    public GameState() {
        leftButton = new SoftButton("Menu", new OpenMenuAction(null));
        centerButton = new SoftButton("Đóng", this);
    }

    public static Character findFriend(int id) {
        int index = Character.indexOfCharacter(friends, id);
        if (index == -1) {
            return null;
        }
        return (Character) friends.elementAt(index);
    }

    public final void addFriend(Character friend) {
        friends.addElement(friend);
    }

    private static boolean onFarm() {
        return MapScene.currentMapId == 14;
    }

    /**
     * Stores a list (0 richest, 1 strongest, 2 friends). A friend list asked for by showFriends()
     * is shown at once.
     */
    public final void showList(int kind, Vector list, GameScreen back) {
        if (kind == 2) {
            friends = list;
            if (!opening) {
                return;
            }
            opening = false;
        }
        players = list;
        if (back != this) {
            listScreen = back;
        }
        selectedIndex = 0;
        // A top list is opened by its caller; one shown over this screen only retitles it.
        if (kind == 2 || GameCanvas.currentScreen == this) {
            open();
        }
    }

    public final void open() {
        ChoiceBar.getInstance().init(GameStrings.rankingTabs[page], GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 40, 1);
        rightButton = onFarm() ? new SoftButton("Chọn", new SelectListItemAction(this)) : null;
        enterScreen();
    }

    /**
     * "Bạn bè": the friend list, asked for once.
     */
    public final void showFriends() {
        page = 0;
        opening = true;
        if (friends == null) {
            // The box goes up first: the answer closes it.
            GameCanvas.showWaiting();
            HallRequests.getInstance().requestFriendList();
            return;
        }
        showList(2, friends, GameCanvas.currentScreen);
    }

    /**
     * "Top cao thủ" / "Thần nông", from the first page.
     */
    public final void showStrongestList() {
        page = onFarm() ? 4 : 2;
        pageNumber = 0;
        GameCanvas.showWaiting();
        HallRequests.getInstance().requestStrongestList(pageNumber);
    }

    /**
     * "Top đại gia" / "Phú nông", from the first page.
     */
    public final void showRichestList() {
        page = onFarm() ? 3 : 1;
        pageNumber = 0;
        GameCanvas.showWaiting();
        HallRequests.getInstance().requestRichestList(pageNumber);
    }

    /**
     * The next page of the top list shown, back to the first after the last.
     */
    public static void accept(GameState list) {
        int total = list.page % 2 == 1 ? list.richestCounts[list.page / 2] : list.strongestCounts[list.page / 4];
        list.pageNumber++;
        if (list.pageNumber >= total) {
            list.pageNumber = 0;
        }
        list.refresh();
    }

    /**
     * Asks again for the page of the list shown.
     */
    public final void refresh() {
        GameCanvas.showWaiting();
        if (page == 0) {
            opening = true;
            HallRequests.getInstance().requestFriendList();
        } else if (page % 2 == 1) {
            HallRequests.getInstance().requestRichestList(pageNumber);
        } else {
            HallRequests.getInstance().requestStrongestList(pageNumber);
        }
    }

    /**
     * The lists, the next page, and what can be done with the player chosen.
     */
    public final void openMenu() {
        if (GameCanvas.currentScreen != this) {
            listScreen = GameCanvas.currentScreen;
        }
        Vector items = new Vector();
        items.addElement(new SoftButton(GameStrings.rankingTabs[0], new ShowFriendsAction(null)));
        items.addElement(new SoftButton(GameStrings.rankingTabs[onFarm() ? 3 : 1], new ShowRichestListAction(RoomListScreen.getInstance())));
        items.addElement(new SoftButton(GameStrings.rankingTabs[onFarm() ? 4 : 2], new ShowStrongestListAction(RoomListScreen.getInstance())));
        if (GameCanvas.currentScreen == this) {
            if (page != 0) {
                items.addElement(new SoftButton("Trang sau", new AcceptPlayerAction(this)));
            }
            if (selected() != null) {
                items.addElement(new SoftButton("Nhắn tin", new ChatPlayerAction(this)));
                items.addElement(new SoftButton("Xem thông tin", new ShowPlayerInfoAction(this)));
                if (page == 0) {
                    items.addElement(new SoftButton("Xóa bạn", new RemovePlayerAction(this)));
                } else {
                    items.addElement(new SoftButton("Kết bạn", new InvitePlayerAction(this)));
                }
            }
            items.addElement(new SoftButton("Cập nhật", new RefreshPlayersAction(this)));
        }
        GameCanvas.selectionMenu.openList(items, 0);
    }

    /**
     * The farm's "Cửa hàng".
     */
    public final void openShop() {
        FarmScreen.getInstance().selectTab(1);
    }

    private Character selected() {
        if (players == null || selectedIndex >= players.size()) {
            return null;
        }
        return (Character) players.elementAt(selectedIndex);
    }

    public final void chat() {
        Character c = selected();
        ChatScreen.getInstance().openChat(c.level, c.name);
        ChatScreen.getInstance().show(listScreen);
    }

    public final void showInfo() {
        GameCanvas.showWaiting();
        MessageSender.getInstance().sendItemRequest(selected().level);
    }

    /**
     * Asks the player chosen in a top list for friendship.
     */
    public final void invite() {
        SocialScreen.sendFriendRequest(selected());
    }

    /**
     * Drops the friend chosen, here and on the server.
     */
    public final void remove() {
        Character c = selected();
        MessageSender.getInstance().sendLookup(c.level);
        friends.removeElement(c);
        if (selectedIndex > 0 && selectedIndex >= friends.size()) {
            selectedIndex--;
        }
    }

    /**
     * "Đóng": back to the screen the list was opened from.
     */
    public final void perform() {
        listScreen.enterScreen();
    }

    public final void tick() {
        int size = players == null ? 0 : players.size();
        if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            if (selectedIndex > 0) {
                selectedIndex--;
            }
        } else if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            if (selectedIndex < size - 1) {
                selectedIndex++;
            }
        }
        super.tick();
    }

    public final void updateScreen() {
        listScreen.updateScreen();
    }

    public final void paint(Graphics g) {
        listScreen.paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ChoiceBar.getInstance().paint(g);
        int rowHeight = Fonts.small.getHeight() + 2;
        int rows = (GameCanvas.screenHeight - 80) / rowHeight;
        int first = selectedIndex < rows ? 0 : selectedIndex - rows + 1;
        for (int i = first; players != null && i < players.size() && i < first + rows; ++i) {
            Character c = (Character) players.elementAt(i);
            // The rows start below the bar's title, where the chat screen's lines do.
            int y = 42 + (i - first) * rowHeight;
            if (i == selectedIndex) {
                ChoiceBar.fillPanel(g, 15, y - 1, GameCanvas.screenWidth - 30, rowHeight);
            }
            String value;
            if (page == 0) {
                // The friend list's last byte: any other than -2 is a friend online.
                value = c.hidden ? "online" : "";
            } else if (onFarm() || page == 2) {
                value = new StringBuffer().append(c.level2).append("+").append(c.progress).append("%").toString();
            } else {
                value = c.title;
            }
            Fonts.small.drawString(g, new StringBuffer().append(i + 1).append(". ").append(c.name).toString(), 20, y, 0);
            Fonts.small.drawString(g, value, GameCanvas.screenWidth - 20, y, 1);
        }
        super.paint(g);
    }
}
