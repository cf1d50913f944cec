/*
 * Runs the park screen where players walk, chat, emote and act on one another. Menu items built
 * here carry action objects that call back into this screen. Server answers arrive through the
 * instance callbacks (onJoinPark, onSocialResult, onItemResult, onStatsUpdate) and static handlers
 * (doChicken, doAttack, showChatBubble, removePlayer, onTradeResult), which update
 * MapScene.players and each Character's state. Requests go out through ParkRequests, MessageSender
 * and CharacterRequests. Static fields such as target, queuedAction and pendingCommand are shared
 * by the static helpers and the single instance. A message queue is fed by addMessage, counted
 * down in updateScreen and drawn in paintOverlay.
 */
package bpsm.game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Kept as one instance through getInstance(). The many static fields belong to the class rather
 * than the instance, so their values stay in place across screen changes.
 */
public final class SocialScreen extends GameScreen implements TextInputListener {

    /**
     * Created lazily by getInstance(); the public constructor does not set it.
     */
    private static SocialScreen instance;

    /**
     * Set only by onJoinPark, and only when the join returned a real slot rather than -1.
     */
    public static byte currentPark;

    public static byte currentSlot;

    /**
     * Loaded once in the static initializer; arrowImage and flowerIcon stay loaded while the
     * archive itself is disposed.
     */
    public static Image arrowImage;

    public static Image flowerIcon;

    SoftButton menuCommand;

    private SoftButton blankCommand;

    public SoftButton eventCommand;

    private SoftButton backCommand;

    /**
     * -1 means no action is queued. queueAction ignores calls while a value is held, and
     * returnToLobby resets it to -1.
     */
    public static byte queuedAction = -1;

    /**
     * The player the target menus act on. When it is null, showTargetMenu, showGiftShop and
     * showBuyOptions do nothing. onJoinPark clears it, and removePlayer clears it when that player
     * leaves.
     */
    public static Character target;

    /**
     * -1 means none. runPendingAction maps the values 0 to 3 to option codes, and any other value
     * sends nothing.
     */
    public static byte pendingCommand = -1;

    /**
     * Loaded on first use by showPlayerDetail; drawProgressBar draws it and needs that load to
     * have happened first.
     */
    private static Image barImage;

    static byte[] codeTable;

    /**
     * FIFO of interaction texts. Only the head is drawn, and it is removed when messageTimer runs
     * out.
     */
    private Vector messages = new Vector();

    /**
     * 0 means the queue is idle; any other value counts down the ticks left for the head message.
     */
    private int messageTimer;

    private int messageDuration = 60;

    static Point3i startPoint;

    static {
        // Both images must be fetched between load and dispose; fetching after dispose would read
        // from a released archive.
        ResourceArchive.load("/effect.av");
        arrowImage = ResourceArchive.getImage("arrow_focus");
        flowerIcon = ResourceArchive.getImage("iconFlower");
        ResourceArchive.dispose();
        codeTable = new byte[] {
            10, 4, 3, 5
        };
        startPoint = new Point3i(0, 1);
    }

    /**
     * Stops any playing music, then frees the city map's images while the park is shown.
     */
    public final void enterScreen() {
        super.enterScreen();
        if (MusicPlayer.instance != null) {
            MusicPlayer.instance.stopCurrent();
        }
        // getInstance() is called for its side effect, so the lobby exists before releaseImages() runs.
        CityMapScreen.getInstance();
        CityMapScreen.releaseImages();
    }

    public static SocialScreen getInstance() {
        if (instance == null) {
            instance = new SocialScreen();
        }
        return instance;
    }

    /**
     * The right soft key starts as blankCommand, whose action opens the main menu; updateScreen
     * puts it back whenever rightButton becomes null.
     */
    public SocialScreen() {
        menuCommand = new SoftButton("Menu", new SystemMenuAction(this));
        eventCommand = bpsm.game2.main.GameCanvas.menuBuilder.createItem("Sự kiện", new OpenChatAction(this), 15);
        blankCommand = new SoftButton("", new MainMenuAction(this));
        rightButton = blankCommand;
        backCommand = new SoftButton("Thoát", new ReturnToLobbyAction(this));
    }

    /**
     * Clears queued and pending commands before leaving. With maxUsers of 8 the city map is
     * entered locally at once; otherwise only type code 8 is sent, the same code queueAction
     * sends.
     */
    protected static void returnToLobby() {
        bpsm.game2.main.GameCanvas.clearState();
        queuedAction = -1;
        pendingCommand = -1;
        if (bpsm.game2.main.GameMidlet.maxUsers == 8) {
            CityMapScreen.getInstance().enterScreen();
            return;
        }
        MessageSender.getInstance().sendTypeCode(8);
    }

    /**
     * Hands the chat screen the screen currently on display.
     */
    protected static void openChat() {
        ChatScreen.getInstance().show(bpsm.game2.main.GameCanvas.currentScreen);
    }

    /**
     * Elements are added in display order, so fight comes first and the info entry last. The last
     * argument of each createItem call differs per item.
     */
    protected final void showTargetMenu() {
        if (target == null) {
            return;
        }
        Vector v = new Vector();
        SoftButton cFriend = bpsm.game2.main.GameCanvas.menuBuilder.createItem("Kết bạn", new MakeFriendAction(this), 11);
        SoftButton cGift = bpsm.game2.main.GameCanvas.menuBuilder.createItem("Tặng quà", new GiveGiftAction(this), 12);
        SoftButton cFight = bpsm.game2.main.GameCanvas.menuBuilder.createItem("Đánh", new HitAction(this), 13);
        SoftButton cKiss = bpsm.game2.main.GameCanvas.menuBuilder.createItem("Hôn", new KissAction(this), 21);
        SoftButton cInfo = bpsm.game2.main.GameCanvas.menuBuilder.createItem("Xem thông tin", new ViewPlayerInfoAction(this), 19);
        SoftButton cChat = bpsm.game2.main.GameCanvas.selectionMenu.createItem("Nhắn tin riêng", new GiveUpAction(this), 2);
        v.addElement(cFight);
        v.addElement(cChat);
        v.addElement(cFriend);
        v.addElement(cGift);
        v.addElement(cKiss);
        v.addElement(cInfo);
        bpsm.game2.main.GameCanvas.menuBuilder.show(v);
    }

    /**
     * target.level is used as the player id here, as elsewhere in this class, so target must be
     * non-null.
     */
    protected final void openPrivateChat() {
        ChatScreen.getInstance().openChat(target.level, target.name);
        ChatScreen.getInstance().show(this);
    }

    /**
     * Opens the item shop for the target, then appends a buy button to the shop menu's current
     * tab. refreshPage is needed so the appended button appears on the page already shown.
     */
    protected final void showGiftShop() {
        if (target == null) {
            return;
        }
        ItemShopScreen.getInstance().open(3, target);
        ItemShopScreen.getInstance().openFor(target);
        FlowerItemButton bBuy = new FlowerItemButton(this, "Mua", new FlowerOfferAction(this));
        Menu.getInstance().itemLists[Menu.tabIndex].addElement(bBuy);
        Menu.getInstance().refreshPage();
    }

    /**
     * Shows nothing while the local player's tradeState is non-zero; performGift sets that state
     * while an interaction runs.
     */
    protected final void showMainMenu() {
        if (bpsm.game2.main.GameMidlet.config.tradeState != 0) {
            return;
        }
        Vector v = new Vector();
        SoftButton cAct = bpsm.game2.main.GameCanvas.menuBuilder.createItem("Hành động", new ShowActionMenuAction(this), 1);
        SoftButton cEmote = bpsm.game2.main.GameCanvas.menuBuilder.createItem("Cảm xúc", new ReturnToMenuAction(this), 0);
        SoftButton cTrade = bpsm.game2.main.GameCanvas.menuBuilder.createItem("Giao dịch", new ShowTradeMenuAction(this), 20);
        SoftButton cSelf = bpsm.game2.main.GameCanvas.menuBuilder.createItem("Bản thân", new ShowOwnInfoAction(this), 17);
        SoftButton cFriends = bpsm.game2.main.GameCanvas.menuBuilder.createItem("Bạn bè", new ShowFriendsAction(this), 18);
        SoftButton cTopUp = bpsm.game2.main.GameCanvas.menuBuilder.createItem(GameStrings.depositLabels[0], new ShowTopUpAction(), 16);
        v.addElement(cFriends);
        v.addElement(eventCommand);
        v.addElement(cAct);
        v.addElement(cEmote);
        v.addElement(cTrade);
        v.addElement(cSelf);
        v.addElement(cTopUp);
        bpsm.game2.main.GameCanvas.menuBuilder.show(v);
    }

    /**
     * Shown through showAt with 0, unlike the other menus, which use show.
     */
    protected final void showSystemMenu() {
        Vector v = new Vector();
        SoftButton cGo = new SoftButton("Cài đặt", new OpenSettingsAction(this));
        v.addElement(cGo);
        v.addElement(backCommand);
        bpsm.game2.main.GameCanvas.menuBuilder.showAt(v, 0);
    }

    /**
     * The emote code equals the command code. doEmote passes s + 100, which keeps the same split
     * that doChicken reads for other players.
     */
    public static void doMood(byte onOff) {
        // The command is applied to the local player first, then the same code is sent to the
        // others.
        bpsm.game2.main.GameMidlet.config.command(onOff);
        CharacterRequests.getInstance().sendEmote(onOff);
    }

    /**
     * Same effect as doMood.
     */
    public static void setMood(byte onOff) {
        doMood(onOff);
    }

    public static void doEmote(int s) {
        // Example: s = 5 sets skill 5 locally and sends 105. Receivers read that in doChicken as
        // setSkill(105 - 100) = setSkill(5).
        bpsm.game2.main.GameMidlet.config.setSkill(s);
        CharacterRequests.getInstance().sendEmote(s + 100);
    }

    /**
     * Own echoes are skipped because the local player already applied the change in doMood or
     * doEmote, and unknown ids are ignored.
     */
    public static void doChicken(int eggId, byte act) {
        if (eggId == bpsm.game2.main.GameMidlet.config.level) {
            return;
        }
        Character p = MapScene.findCharacter(eggId);
        if (p == null) {
            return;
        }
        // codes from 100 up carry a skill, lower ones a command
        if (act >= 100) {
            // act is a byte, so this branch covers only 100 to 127, which means skills 0 to 27 can
            // travel this way.
            p.setSkill(act - 100);
        } else {
            p.command(act);
        }
    }

    /**
     * Builds four entries from animalActions; the last createItem argument runs from 7 to 10, and
     * each action receives its index i.
     */
    protected final void showActionMenu() {
        Vector tabs = new Vector();
        for (int i = 0; i < 4; i++) {
            SoftButton t = bpsm.game2.main.GameCanvas.menuBuilder.createItem(ScreenBase.animalActions[i], new ShowItemAction(this, i), i + 7);
            tabs.addElement(t);
        }
        bpsm.game2.main.GameCanvas.menuBuilder.show(tabs);
    }

    /**
     * Nine rows labelled "0" to "8"; each row's action receives the same index as its label.
     */
    protected final void showLevelMenu() {
        Vector rows = new Vector();
        for (int i = 0; i < 9; i++) {
            final int idx = i;
            rows.addElement(new ItemDrawable(this, String.valueOf(idx), new SelectLevelAction(this, idx), idx));
        }
        bpsm.game2.main.GameCanvas.menuBuilder.show(rows);
    }

    /**
     * The background is advanced only once a map is loaded (currentMapId not -1).
     */
    public final void updateScreen() {
        if (MapScene.currentMapId != -1) {
            bpsm.game2.main.GameCanvas.background.update();
        }
        if (rightButton == null) {
            rightButton = blankCommand;
        }
        // While a player is focused, the center key takes the button saved in MapScene. When focus
        // ends, it is cleared only if it still holds that saved button, so any other center button
        // set meanwhile stays.
        if (MapScene.focusPlayer != null) {
            centerButton = MapScene.savedCenterButton;
        }

        if (MapScene.focusPlayer == null && centerButton == MapScene.savedCenterButton) {
            centerButton = null;
        }
        // each queued message stays on screen for messageDuration ticks
        if (messageTimer > 0) {
            // Example with two queued messages: after 60 ticks the first is removed and the timer
            // restarts at 60 for the second. After the last one is removed the timer stays 0, so
            // the next addMessage starts it again.
            messageTimer--;
            if (messageTimer == 0) {
                if (messages.size() > 0) {
                    messages.removeElementAt(0);
                }
                if (messages.size() > 0) {
                    messageTimer = messageDuration;
                }
            }
        }
    }

    /**
     * Local input is turned into movement and the player advanced before the base tick runs.
     */
    public final void tick() {
        bpsm.game2.main.GameMidlet.config.moveByInput();
        bpsm.game2.main.GameMidlet.config.advance();
        super.tick();
    }

    /**
     * The overlay is drawn first so whatever the base class paints ends up on top of it.
     */
    public final void paint(Graphics g) {
        paintOverlay(g);
        super.paint(g);
    }

    /**
     * Layers are drawn back, middle, map labels, message, front. On map 10 the names are placed 48
     * px apart starting at x = 179 + 48 = 227, then 275, 323 and so on, at y 57.
     */
    public final void paintOverlay(Graphics g) {
        bpsm.game2.main.GameCanvas.background.paintBack(g);
        bpsm.game2.main.GameCanvas.background.paintMiddle(g);

        if (MapScene.currentMapId == 10) {
            for (int i = 0; i < ScreenBase.gameNames.length; i++) {
                FontRenderer.regular.drawText(g, ScreenBase.gameNames[i], 179 + i * 48 + 48, 57, 2);
            }
        }

        // The translation left by the background layers is undone and the clip widened, so the
        // message and front layer are drawn in plain screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, bpsm.game2.main.GameCanvas.screenWidth, bpsm.game2.main.GameCanvas.screenHeight);

        if (messages.size() != 0) {
            String msg = (String) messages.elementAt(0);
            // dx is the number of ticks since the head message started, capped at 10.
            int dx = messageDuration - messageTimer;
            if (dx > 10) {
                dx = 10;
            }
            // the message slides in from the right during its first ticks
            int msgW = bpsm.game2.main.GameCanvas.screenWidth;
            // Each elapsed tick halves the x offset. Example with a 240 px screen: tick 0 draws at
            // 243, just off screen; tick 1 at 123; tick 3 at 33; from tick 8 on at 3, where it
            // stays.
            for (int i = 0; i < dx; i++) {
                msgW = msgW >> 1;
            }
            FontRenderer.bold.drawText(g, msg, msgW + 3, 2, 0);
        }

        bpsm.game2.main.GameCanvas.background.paintFront(g);
    }

    /**
     * slotId -1 means the area refused the join. In that case only a message is shown, and its
     * confirm action follows, with no park state changed.
     */
    public final void onJoinPark(byte parkId, byte slotId, Vector data) {
        String s = new StringBuffer().append("join park: ").append(parkId).append("   ").append(slotId).toString();
        if (slotId == -1) {
            bpsm.game2.main.GameCanvas.showMessage("Khu vực đã đầy.", new ConfirmLogoutAction(this));
            return;
        }
        bpsm.game2.main.GameCanvas.hideOverlay();
        currentPark = parkId;
        currentSlot = slotId;
        // A different park loads background parkId + 1. Rejoining the same park instead resets the
        // player list to just the local player before the new list is added.
        if (MapScene.currentMapId != parkId) {
            bpsm.game2.main.GameCanvas.background.load(parkId + 1);
        } else {
            MapScene.players.removeAllElements();
            MapScene.players.addElement(bpsm.game2.main.GameMidlet.config);
        }
        // onShow runs only when this screen isn't already current.
        if (bpsm.game2.main.GameCanvas.currentScreen != this) {
            onShow();
        }
        // Each received player starts with its destination equal to its position, so it doesn't
        // walk on arrival. The local player's own entry is not added, since config is already in
        // the list.
        for (int i = 0; i < data.size(); i++) {
            Character p = (Character) data.elementAt(i);
            if (p.level != bpsm.game2.main.GameMidlet.config.level) {
                loadAvatar(p);
            }
            p.tileX = p.posX;
            p.tileY = p.posY;
            p.sortItems();
            // The player's pixel position is turned into an index into the row-major tileTypes
            // grid. The range check skips positions outside the grid instead of failing.
            Point3i tile = MapScene.toTilePoint(p.posX, p.posY);
            int pushIndex = tile.y * MapScene.cols + tile.x;
            if (pushIndex >= 0 && pushIndex < MapScene.tileTypes.length) {
                byte tileId = MapScene.tileTypes[pushIndex];
                // Players standing on tile type 38, 40 or 35 are put into state 2, given a jump
                // offset of -6 and moved 10 px down. Their destination is moved down with them, so
                // they don't walk back up.
                if (tileId == 38 || tileId == 40 || tileId == 35) {
                    p.state = 2;
                    p.jumpOffset = -6;
                    p.posY += 10;
                    p.tileY = p.posY;
                }
            }
            if (p.level != bpsm.game2.main.GameMidlet.config.level) {
                MapScene.players.addElement(p);
            }
        }
        // While PendingTarget is active, the move goes to its point 33 px higher; otherwise the
        // player's current position is re-sent so the others place it.
        if (PendingTarget.active) {
            sendMove(PendingTarget.target.x, PendingTarget.target.y - 33, bpsm.game2.main.GameMidlet.config.mode);
        } else {
            sendMove(bpsm.game2.main.GameMidlet.config.posX, bpsm.game2.main.GameMidlet.config.posY, bpsm.game2.main.GameMidlet.config.mode);
        }
        // The current skill is re-sent so players already in the park see the local player's
        // emote.
        doEmote(bpsm.game2.main.GameMidlet.config.skillId);
        if (MapScene.currentMapId == 10) {
            Camera.snapToTarget();
        }
        leftButton = menuCommand;
        // Any earlier target belongs to the previous area, so it is dropped.
        target = null;
        bpsm.game2.main.GameCanvas.refreshLayout();
    }

    public static void requestParkList() {
        ParkRequests.getInstance().joinArea(10, -1);
    }

    /**
     * pendingCommand maps to an option code: 0 to 3, 1 to 7, 2 to 5, 3 to 1. This method does not
     * reset pendingCommand; returnToLobby does.
     */
    public final void runPendingAction() {
        switch (pendingCommand) {
            case 0: {
                MessageSender.getInstance().sendOption(3);
                break;
            }
            case 1: {
                MessageSender.getInstance().sendOption(7);
                break;
            }
            case 2: {
                MessageSender.getInstance().sendOption(5);
                break;
            }
            case 3: {
                MessageSender.getInstance().sendOption(1);
                break;
            }
        }
    }

    /**
     * Only the first action is kept until returnToLobby resets queuedAction; later calls are
     * dropped without sending anything.
     */
    public static void queueAction(byte action) {
        if (queuedAction != -1) {
            return;
        }
        bpsm.game2.main.GameCanvas.clearState();
        queuedAction = action;
        MessageSender.getInstance().sendTypeCode(8);
    }

    /**
     * Sends only when maxUsers is 9, and otherwise returns silently. The destination is recorded
     * locally before the request goes out.
     */
    public static void sendMove(int x, int y, int anim) {
        if (bpsm.game2.main.GameMidlet.maxUsers != 9) {
            return;
        }
        bpsm.game2.main.GameMidlet.config.tileX = x;
        bpsm.game2.main.GameMidlet.config.tileY = y;
        ParkRequests.getInstance().sendMove(x, y, anim);
    }

    /**
     * Ignores the local player and unknown ids. Each call appends (x, y, grd) to the player's
     * pendingMoves queue.
     */
    public static void doAttack(int playerId, int x, int y, int grd) {
        if (playerId == bpsm.game2.main.GameMidlet.config.level) {
            return;
        }
        Character p = MapScene.findCharacter(playerId);
        if (p == null) {
            return;
        }
        // A player marked dead, such as one just added by addPlayer, is placed directly at the
        // point and revived instead of walking there.
        if (p.dead) {
            p.dead = false;
            p.setX(x);
            p.setY(y);
        }
        if (p.state == -3) {
            p.state = 0;
        }
        p.pendingMoves.addElement(new Point3i(x, y, grd));
    }

    /**
     * dead is set so that the first doAttack for this player places it at its coordinates rather
     * than walking it in from the default spot.
     */
    public final void addPlayer(Character p) {
        loadAvatar(p);
        p.sortItems();
        p.dead = true;
        MapScene.players.addElement(p);
    }

    /**
     * Gender is read from the flags of the player's item of sprite type 50; if there is none,
     * gender is left unchanged.
     */
    public static void loadAvatar(Character p) {
        SpriteDef sh = Sprites.findSprite(p.itemIds, 50);
        if (sh != null) {
            p.gender = sh.flags;
        }
    }

    /**
     * Removing the current target also clears MapScene.focusPlayer, so no menu or focus keeps
     * pointing at a player who has left.
     */
    public static void removePlayer(int playerId) {
        int i = Character.indexOfCharacter(MapScene.players, playerId);
        if (i != -1) {
            MapScene.players.removeElementAt(i);
        }
        if (target != null && target.level == playerId) {
            target = null;
            MapScene.focusPlayer = null;
        }
    }

    /**
     * The event bus sees each key before the base screen handles it.
     */
    public final void handleKey(int code) {
        EventBus.getInstance().handleKey(code, this);
        super.handleKey(code);
    }

    /**
     * Input that is empty or only whitespace is dropped.
     */
    public final void onString(String msg) {
        if (msg.trim().equals("")) {
            return;
        }
        // "*x" shortcuts play an emote instead of being sent as chat
        int code = -2;
        // Matches are exact and case-sensitive on the untrimmed text, so " *c" is sent as chat.
        // Example: "*c" gives code 6, and doEmote then sends 106.
        if (msg.equals("*author")) {
            code = 4;
        }
        if (msg.equals("*b")) {
            code = 5;
        }
        if (msg.equals("*c")) {
            code = 6;
        }
        if (msg.equals("*d")) {
            code = 7;
        }
        if (msg.equals("*e")) {
            code = 8;
        }
        if (msg.equals("*f")) {
            code = 9;
        }
        if (msg.equals("*g")) {
            code = 10;
        }
        if (msg.equals("*h")) {
            code = 11;
        }
        if (msg.equals("*i")) {
            code = 12;
        }
        boolean sent;
        // -2 marks text that matched no shortcut; only that text reaches sendChat.
        if (code == -2) {
            sent = false;
        } else {
            doEmote(code);
            sent = true;
        }
        if (!sent) {
            ParkRequests.getInstance().sendChat(msg);
        }
    }

    /**
     * Chat from players not on the map is dropped.
     */
    public static void showChatBubble(int senderId, String text) {
        Character sender = MapScene.findCharacter(senderId);
        if (sender == null) {
            return;
        }
        // players in state 2 only hear neighbours on an adjacent tile
        if (sender.level != bpsm.game2.main.GameMidlet.config.level && sender.state == 2) {
            // Both sides must be in state 2. Tiles are compared as row-major indices. Example with
            // cols = 20: a sender on (3,2) has index 43. A listener on (4,2) has 44, a difference
            // of 1, so the bubble is shown. A listener on (3,3) has 63, a difference of 20, so it
            // is hidden.
            if (bpsm.game2.main.GameMidlet.config.state != 2) {
                return;
            }
            int x1 = sender.posX / MapScene.tileSize;
            int y1 = sender.posY / MapScene.tileSize;
            int x2 = bpsm.game2.main.GameMidlet.config.posX / MapScene.tileSize;
            int y2 = bpsm.game2.main.GameMidlet.config.posY / MapScene.tileSize;
            if (Math.abs(y1 * MapScene.cols + x1 - (y2 * MapScene.cols + x2)) > 1) {
                return;
            }
        }
        ChatBubble b = null;
        // An open bubble for the same sender has only its text replaced. The method then returns,
        // so that text is not added to the chat log.
        for (int i = 0; i < bpsm.game2.main.GameCanvas.popups.size(); i++) {
            if ((bpsm.game2.main.GameCanvas.popups.elementAt(i) instanceof ChatBubble) && ((ChatBubble) bpsm.game2.main.GameCanvas.popups.elementAt(i)).owner.level == senderId) {
                b = (ChatBubble) bpsm.game2.main.GameCanvas.popups.elementAt(i);
                b.setText(100, text);
                return;
            }
        }

        // A new bubble is also logged in ChatScreen as "name: text".
        b = new ChatBubble();
        b.show(100, text, sender);
        ChatScreen.getInstance().setSystemText(new StringBuffer().append(sender.name).append(": ").append(text).toString());
    }

    /**
     * Needs a target that is not already in an interaction (tradeState 0). A player of the same
     * gender is refused with an alert. Code 101 matches the kiss case in performGift.
     */
    protected static void sendKiss() {
        if (target == null || target.tradeState != 0) {
            return;
        }
        if (bpsm.game2.main.GameMidlet.config.gender == target.gender) {
            bpsm.game2.main.GameCanvas.showAlert("Bạn không được hôn người cùng giới tính.");
            return;
        }
        ParkRequests.getInstance().sendAction(target.level, 101);
    }

    /**
     * Blocked when gameData.slot is below 10 or gameData.tier is 80 or more. Code 100 matches the
     * fight case in performGift.
     */
    protected static void sendHit() {
        if (bpsm.game2.main.GameMidlet.gameData.slot < 10) {
            bpsm.game2.main.GameCanvas.showAlert("Bạn đang đói bụng. Hãy đi kiếm gì ăn đi.");
            return;
        }
        if (bpsm.game2.main.GameMidlet.gameData.tier >= 80) {
            bpsm.game2.main.GameCanvas.showAlert("Đừng hung dữ quá.");
            return;
        }
        ParkRequests.getInstance().sendAction(target.level, 100);
    }

    /**
     * The two palette entries decide the buttons. When both are positive, one button offers the
     * coin action and one the gold action. Otherwise there is a yes button for whichever entry is
     * positive. If neither is positive, only the back command is offered.
     */
    public final void showBuyOptions(int r) {
        if (target == null) {
            return;
        }
        SpriteDef sd = Sprites.defs[r];
        BuyWithCoinAction bBuyCoin = new BuyWithCoinAction(this, sd);
        BuyWithGoldAction bBuyCoin2 = new BuyWithGoldAction(this, sd);
        String m = null;
        Vector btns = new Vector();

        if (sd.palette[0] > 0 && sd.palette[1] > 0) {
            btns.addElement(new SoftButton("xu", bBuyCoin));
            btns.addElement(new SoftButton("lượng", bBuyCoin2));
            m = "Bạn muốn mua vật này bằng gì?";
        } else {
            m = "Bạn có muốn mua không?";
            if (sd.palette[0] > 0) {
                btns.addElement(new SoftButton("Có", bBuyCoin));
            }
            if (sd.palette[1] > 0) {
                btns.addElement(new SoftButton("Có", bBuyCoin2));
            }
        }
        btns.addElement(bpsm.game2.main.GameCanvas.backCommand);
        bpsm.game2.main.GameCanvas.showChoice(m, btns);
    }

    /**
     * Sent only when config.getId() is positive, with code 0, which performGift treats as the
     * flower case.
     */
    protected static void sendFlowerGift(int id) {
        String s = new StringBuffer().append("do gift giving defferent: ").append(0).toString();
        if (bpsm.game2.main.GameMidlet.config.getId() <= 0) {
            bpsm.game2.main.GameCanvas.showAlert("Bạn không đủ tiền");
            return;
        }
        ParkRequests.getInstance().sendAction(target.level, 0);
    }

    /**
     * act -1 signals failure and msg holds the text; otherwise r is the initiator, cid the
     * receiver and act the code.
     */
    public final void onSocialResult(int r, int cid, int act, String msg) {
        if (act == -1) {
            bpsm.game2.main.GameCanvas.showAlert(msg);
            return;
        }
        performGift(r, cid, act);
    }

    /**
     * Here act is the initiator id and rs the code, so the arguments are reordered for
     * performGift. For the local initiator, gen picks the value to store: 1 calls setId(amt), 2
     * writes attributes[2].
     */
    public final void onItemResult(int act, int cid, int rs, String msg, int amt, int gen) {
        if (rs == -1) {
            bpsm.game2.main.GameCanvas.showAlert(msg);
            return;
        }
        if (act == bpsm.game2.main.GameMidlet.config.level) {
            if (gen == 1) {
                bpsm.game2.main.GameMidlet.config.setId(amt);
            } else if (gen == 2) {
                bpsm.game2.main.GameMidlet.config.attributes[2] = amt;
            }
        }
        performGift(act, cid, rs);
    }

    /**
     * Links the two players through linkId and targetId and stores the code on the receiver;
     * updateItem later reads it as an index into Sprites.defs. Nothing happens unless both players
     * are on the map.
     */
    private void performGift(int r, int cid, int rs) {
        Character r1 = MapScene.findCharacter(r);
        Character r2 = MapScene.findCharacter(cid);
        if (r1 == null || r2 == null) {
            return;
        }
        r1.linkId = r2.level;
        r1.targetId = r1.level;
        r2.targetId = r1.level;
        r2.linkId = r2.level;
        r2.pendingAction = rs;
        if (r == bpsm.game2.main.GameMidlet.config.level) {
            bpsm.game2.main.GameMidlet.config.tileY = r2.posY;
            // walk up to the side of the partner that faces us
            int destX;
            // The local initiator stops 15 px from the partner on its own side. Example: own x 100
            // and partner x 160 give 145; own x 200 gives 175.
            if (bpsm.game2.main.GameMidlet.config.posX < r2.posX) {
                destX = r2.posX - 15;
            } else {
                destX = r2.posX + 15;
            }
            bpsm.game2.main.GameMidlet.config.tileX = destX;
            sendMove(destX, r2.posY, bpsm.game2.main.GameMidlet.config.mode);
        }
        // The local receiver re-sends its own position. The mode is AnimConfig.defaultMode when
        // the initiator's mode is 0, and 0 otherwise.
        if (cid == bpsm.game2.main.GameMidlet.config.level) {
            sendMove(bpsm.game2.main.GameMidlet.config.posX, bpsm.game2.main.GameMidlet.config.posY, r1.mode == 0 ? (int) AnimConfig.defaultMode : 0);
        }
        // Codes 0, 100 and 101 set the same tradeState on both players. Any other code is taken as
        // an item gift: 9 for the giver and 8 for the receiver.
        switch (rs) {
            case 0: {
                r1.tradeState = -3;
                r2.tradeState = -3;
                addMessage(new StringBuffer().append(r1.name).append(" tặng hoa rơi cho ").append(r2.name).toString());
                return;
            }
            case 100: {
                r1.tradeState = -2;
                r2.tradeState = -2;
                addMessage(new StringBuffer().append(r1.name).append(" ").append("Đánh").append(" ").append(r2.name).toString());
                return;
            }
            case 101: {
                r1.tradeState = 11;
                r2.tradeState = 11;
                addMessage(new StringBuffer().append(r1.name).append(" ").append("Hôn").append(" ").append(r2.name).toString());
                return;
            }
        }
        r1.tradeState = 9;
        r2.tradeState = 8;
        addMessage(new StringBuffer().append(r1.name).append(" ").append("Tặng quà").append(" ").append(r2.name).toString());
    }

    /**
     * The timer starts only when idle, so a message already on screen keeps its remaining time and
     * the new one waits in the queue.
     */
    private void addMessage(String msg) {
        messages.addElement(msg);
        if (messageTimer == 0) {
            messageTimer = messageDuration;
        }
    }

    /**
     * p.pendingAction must be a valid index into Sprites.defs. An item of the same sprite type is
     * replaced in place; if there is none, a new item is added and the list re-sorted.
     */
    public static void updateItem(Character p) {
        SpriteDef def = Sprites.defs[p.pendingAction];
        ShortValue di = Sprites.findByType(def.type, p.itemIds);
        if (di == null) {
            ShortValue i = new ShortValue((short) p.pendingAction);
            p.addItem(i);
            p.sortItems();
            return;
        }
        di.value = (short) p.pendingAction;
    }

    /**
     * Null friends are ignored.
     */
    public static void sendFriendRequest(Character friend) {
        if (friend == null) {
            return;
        }
        // the friend list has to be loaded before a request can be checked
        if (GameState.friends == null) {
            // The wait box goes up before the list is asked for: the answer closes it.
            bpsm.game2.main.GameCanvas.clearState();
            // Nothing is sent on this call; the friend is only remembered as target.
            HallRequests.getInstance().requestFriendList();
            target = friend;
            return;
        }
        // Someone already in the list only gets an alert, so no duplicate request goes out.
        if (GameState.findFriend(friend.level) != null) {
            bpsm.game2.main.GameCanvas.showAlert("Người này đã là bạn của bạn.");
            return;
        }
        ParkRequests.getInstance().sendFriendRequest(friend.level);
        bpsm.game2.main.GameCanvas.showAlert(new StringBuffer().append("Đã gửi lời mời kết bạn. Xin chờ ").append(friend.name).append("  ").append("Đồng ý").toString());
    }

    /**
     * Opens an accept/reject tab. The banner count rises only when the chat screen is not on
     * display. The banner is pushed only when no popup at all is shown, so it never covers another
     * popup.
     */
    public final void askFriendship(Character p) {
        ChatTab tab = new ChatTab("Kết bạn", -2, new SoftButton("Đồng ý", new FriendAcceptAction(this, p)), new SoftButton("Từ chối", new FriendRejectAction(this, p)), false);
        tab.setMessage(new StringBuffer().append(p.name).append(" muốn kết bạn với bạn, bạn có đồng ý không?").toString());
        ChatScreen.getInstance().openTab(tab);

        if (bpsm.game2.main.GameCanvas.currentScreen != ChatScreen.getInstance()) {
            NoticeBanner.getInstance().count++;
        }
        if (bpsm.game2.main.GameCanvas.popups.size() == 0) {
            bpsm.game2.main.GameCanvas.popups.addElement(NoticeBanner.getInstance());
        }
    }

    /**
     * A friend is added only when the friend list is already loaded; the on-map Character is used
     * when present, otherwise the given object.
     */
    public static void respondFriendRequest(Character friend, boolean accepted) {
        if (accepted) {
            if (GameState.friends != null) {
                Character fr = MapScene.findCharacter(friend.level);
                if (fr == null) {
                    fr = friend;
                }
                GameState.getInstance().addFriend(fr);
            }
            bpsm.game2.main.GameCanvas.showAlert(new StringBuffer().append(friend.name).append(" đã chấp nhận lời mời kết bạn.").toString());
        } else {
            bpsm.game2.main.GameCanvas.showAlert(new StringBuffer().append(friend.name).append(" không chấp nhận yêu cầu kết bạn của bạn.").toString());
        }
    }

    /**
     * Shows a wait box, then asks for the target's info; target must be non-null.
     */
    protected static void requestInfo() {
        bpsm.game2.main.GameCanvas.showWait("Đang lấy thông tin...");
        ParkRequests.getInstance().requestInfo(target.level);
    }

    /**
     * Updates from the local player are ignored. The local variable target shadows the static
     * field, which stays unchanged. Only the first item of the given sprite type is removed.
     */
    public static void removeItem(int playerId, int spriteType) {
        if (playerId == bpsm.game2.main.GameMidlet.config.level) {
            return;
        }
        Character target = MapScene.findCharacter(playerId);
        if (target != null) {
            ShortValue avatarItem = Sprites.findByType(spriteType, target.itemIds);
            if (avatarItem != null) {
                target.itemIds.removeElement(avatarItem);
            }
        }
    }

    public final void syncState(int[] parts) {
        AreaPanel.getInstance().setCells(parts);
        AreaPanel.getInstance().setContent(this);
    }

    /**
     * The question names the item's label; the drop runs only through the confirm action.
     */
    protected final void confirmDrop(int itemIndex) {
        SpriteDef item = Sprites.defs[itemIndex];
        DropAction bDrop = new DropAction(this, itemIndex, item);
        bpsm.game2.main.GameCanvas.showConfirm(new StringBuffer().append("Bạn co muốn bỏ ").append(item.label).append(" không ?").toString(), bDrop);
    }

    /**
     * The shown copy leaves out items of sprite types 30, 40 and 50. It holds the same ShortValue
     * objects as the player.
     */
    public final void showPlayerDetail(Character player, ByteRecord st) {
        if (barImage == null) {
            ResourceArchive.load("/effect.av");
            barImage = ResourceArchive.getImage("bar");
            ResourceArchive.dispose();
        }
        Character copy = new Character();
        copy.name = player.name;
        copy.setId(player.getId());
        copy.level = player.level;
        for (int i = 0; i < player.itemIds.size(); i++) {
            ShortValue d = (ShortValue) player.itemIds.elementAt(i);
            SpriteDef item = Sprites.defs[d.value];
            if (item.type == 30 || item.type == 40 || item.type == 50) {
                continue;
            }
            copy.addItem(d);
        }
        Vector itms = new Vector();
        for (int i = 0; i < copy.itemIds.size(); i++) {
            final int n = i;
            ShortValue d = (ShortValue) copy.itemIds.elementAt(n);
            SpriteDef item = Sprites.defs[d.value];
            int w = copy.level;
            String t = "";
            // The drop label appears only on the local player's own items whose type is not
            // tradeable; every other slot gets an empty label.
            if (w == bpsm.game2.main.GameMidlet.config.level && !Sprites.isTradeable(item.type)) {
                t = "Bỏ";
            }
            itms.addElement(new ItemSlotButton(this, t, new ItemAction(this, item, w), item, n));
        }
        Vector btns = new Vector();
        btns.addElement(createDetailCommand(player));
        btns.addElement(new StatsButton(this, "", new StatsCloseAction(this), st));
        // Three tabs are set up, but only the third gets a list, the filtered items.
        Menu.getInstance().setup(new String[] {
            "Bản thân", "Chỉ số", "Đồ"}, new Vector[] {
            null, null, itms}, btns);
        Menu.getInstance().show();
    }

    /**
     * mp is a percentage of the bar's inner width, clamped to that width. Example: a 104 px image
     * gives 100 px of room; mp 45 fills 45 px, mp 150 fills 100 and mp -5 fills 0. A 1 px marker
     * is drawn at the end of the fill.
     */
    public static void drawProgressBar(Graphics g, String lbl, int hp, int y, int mp) {
        g.drawImage(barImage, 40, y + 2, 0);
        int availWidth = barImage.getWidth() - 4;
        int width = (mp * availWidth / 100);
        if (width > availWidth) {
            width = availWidth;
        }
        if (width < 0) {
            width = 0;
        }
        FontRenderer.regular.drawText(g, lbl, 2, y, 0);
        g.setColor(0xb7ec);
        g.fillRect(42, y + 4, width, 4);
        g.setColor(0x82dbf6);
        g.fillRect(42, y + 5, width, 1);
        g.setColor(0x3443);
        g.fillRect(42 + width, y + 4, 1, 4);
    }

    /**
     * The button keeps the player p.
     */
    public static SoftButton createDetailCommand(final Character p) {
        String label = "";
        // Players with badge == -1 get an empty label.
        if (p.badge != -1) {
            label = "Chi tiết";
        }
        return new DetailButton(label, new DetailAction(p), p);
    }

    /**
     * Floats the signed change 40 px above the local player, for example +3 when a value goes from
     * 10 to 13; equal values show nothing.
     */
    private static void showStatDelta(int before, int after) {
        if (before != after) {
            bpsm.game2.main.GameCanvas.showFloatText(after - before, bpsm.game2.main.GameMidlet.config.posX, bpsm.game2.main.GameMidlet.config.posY - 40, 0xffffffff);
        }
    }

    /**
     * For the local player the six deltas must be computed before gameData is replaced, or every
     * delta would be zero. -1 means the info was refused. Any other id opens the detail menu if
     * that player is on the map.
     */
    public final void onStatsUpdate(int receiverId, ByteRecord after) {
        if (receiverId == bpsm.game2.main.GameMidlet.config.level) {
            showStatDelta(bpsm.game2.main.GameMidlet.gameData.extra, after.extra);
            showStatDelta(bpsm.game2.main.GameMidlet.gameData.kind, after.kind);
            showStatDelta(bpsm.game2.main.GameMidlet.gameData.tier, after.tier);
            showStatDelta(bpsm.game2.main.GameMidlet.gameData.column, after.column);
            showStatDelta(bpsm.game2.main.GameMidlet.gameData.rank, after.rank);
            showStatDelta(bpsm.game2.main.GameMidlet.gameData.slot, after.slot);
            bpsm.game2.main.GameMidlet.gameData = after;
        } else if (receiverId == -1) {
            bpsm.game2.main.GameCanvas.showAlert("Không thể xem thông tin của người này.");
        } else {
            Character p = MapScene.findCharacter(receiverId);
            if (p != null) {
                showPlayerDetail(p, after);
            }
        }
    }

    /**
     * Keeps shop items whose kind equals type. Each button's index counts within this filtered
     * list, not within shopItems.
     */
    public final void showItemsOfType(String title, int type) {
        Vector all = new Vector();
        for (int i = 0; i < Sprites.shopItems.size(); i++) {
            RoomRecord item = (RoomRecord) Sprites.shopItems.elementAt(i);
            if (item.kind == type) {
                all.addElement(item);
            }
        }
        Vector itms = new Vector();
        for (int i = 0; i < all.size(); i++) {
            final int n = i;
            RoomRecord item = (RoomRecord) all.elementAt(n);
            itms.addElement(new ItemChoiceButton(this, "", new OpenPanelAction(this, item), item, n));
        }
        Menu.getInstance().show();
        Menu.getInstance().setup(new String[] {
            title}, new Vector[] {
            itms}, null);
    }

    protected final void confirmPurchase(RoomRecord i) {
        bpsm.game2.main.GameCanvas.showConfirm("Bạn có muốn mua không?", new ConfirmPurchaseAction(this, i));
    }

    /**
     * The overlay is hidden first in every case. id -1 means the trade failed. Cash is updated
     * only when id is found among the shop items.
     */
    public static void onTradeResult(short id, int newCash) {
        bpsm.game2.main.GameCanvas.hideOverlay();
        if (id == -1) {
            bpsm.game2.main.GameCanvas.showAlert("Giao dịch không thành công.");
            return;
        }
        RoomRecord i = RoomRecord.findById(Sprites.shopItems, id);
        if (i != null) {
            bpsm.game2.main.GameMidlet.config.setId(newCash);
        }
    }
}
