/*
 * Runs the in-park screen: it forwards input and frame updates to the map view and the local
 * player, paints the map with a sliding event banner, and builds wheel and list menus whose
 * actions call back into its protected methods. Server callbacks such as onJoinPark,
 * onPlayerEnter, addAction and onActionResult change GameState.actors and actor fields, while the
 * send helpers push moves, chat and interactions out through NetworkClient and PacketSender. The
 * static fields parkId, parkIndex, actionType, giftType and selectedPlayer hold state shared with
 * the menu actions; the friend, gift, kiss and info actions read selectedPlayer, so it has to be
 * set first. Interaction results queue text messages that update() expires one at a time on a
 * frame timer.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The screen receives typed text through receiveText and sends it as chat unless it is a gesture
 * shortcut.
 */
public final class ParkScreen extends BaseScreen implements TextListener {
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static ParkScreen instance;
    /**
     * Set by onJoinPark and copied to Room.roomId there.
     */
    public static byte parkId;
    public static byte parkIndex;
    /**
     * Selects the packet sent by dispatchAction; -1 means none, and backToMenu resets it.
     */
    public static byte actionType = -1;
    /**
     * A gift type other than -1 marks a gift request in flight; setGiftType ignores new calls
     * until backToMenu resets it.
     */
    public static byte giftType = -1;
    public static Image arrowFocusImage;
    public static Image flowerImage;
    /**
     * Target of the friend, gift, kiss, hit and info actions; onJoinPark clears it, and
     * onPlayerLeave clears it when that player leaves.
     */
    public static Actor selectedPlayer;
    SoftButton menuCommand;
    public SoftButton eventCommand;
    private SoftButton emptyCommand;
    private SoftButton exitCommand;
    private static Image barImage;
    static byte[] slotOffsets;
    static Point cellOffset;
    /**
     * Queue of event texts; only the head is painted.
     */
    private Vector messages = new Vector();
    /**
     * Frames left for the head message; 0 means no countdown is running.
     */
    private int messageTimer;
    /**
     * Frames each message stays on screen.
     */
    private int messageDuration = 60;

    static {
        // Both images are fetched between load and unload, while the archive is open.
        ResourceArchive.load("/effect.av");
        arrowFocusImage = ResourceArchive.getImage("arrow_focus");
        flowerImage = ResourceArchive.getImage("iconFlower");
        ResourceArchive.unload();
        slotOffsets = new byte[]{10, 4, 3, 5};
        cellOffset = new Point(0, 1);
    }

    /**
     * Stops any playing music and clears the city map cache whenever the park is shown.
     */
    public final void onShow() {
        super.onShow();
        if (MusicPlayer.instance != null) {
            MusicPlayer.instance.stopMusic();
        }
        CityMapScreen.getInstance();
        CityMapScreen.clearCache();
    }

    public static ParkScreen getInstance() {
        if (instance == null) {
            instance = new ParkScreen();
        }
        return instance;
    }

    /**
     * The right soft key starts as an unlabeled button that opens the action menu; update puts it
     * back whenever the right command becomes null.
     */
    public ParkScreen() {
        super();
        this.menuCommand = new SoftButton("Menu", new SettingsMenuAction(this));
        this.eventCommand = GameCanvas.menu.newButton("Sự kiện", new ShowMessagesAction(this), 15);
        this.emptyCommand = new SoftButton("", new ActionMenuAction(this));
        this.rightCommand = this.emptyCommand;
        this.exitCommand = new SoftButton("Thoát", new BackToMenuAction(this));
    }

    /**
     * Drops any pending action or gift. With maxPlayers 8 it returns to the city map locally;
     * otherwise it shows a wait screen and asks the server with request 8.
     */
    protected static void backToMenu() {
        GameCanvas.showWaiting();
        ParkScreen.giftType = -1;
        ParkScreen.actionType = -1;
        if (GameMidlet.maxPlayers == 8) {
            CityMapScreen.getInstance().onShow();
        } else {
            PacketSender.getInstance().sendRequest(8);
        }
    }

    protected static void showMessages() {
        ChatPanel.getInstance().show(GameCanvas.currentScreen);
    }

    /**
     * Does nothing without a selected player. The wheel order follows the addElement calls, not
     * the order in which the buttons are created.
     */
    protected final void showFriendMenu() {
        if (ParkScreen.selectedPlayer == null) {
            return;
        }
        Vector vector = new Vector();
        final SoftButton friendItem = GameCanvas.menu.newButton("Kết bạn", new MakeFriendAction(this), 11);
        final SoftButton giftItem = GameCanvas.menu.newButton("Tặng quà", new GiftShopAction(this), 12);
        final SoftButton hitItem = GameCanvas.menu.newButton("Đánh", new HitAction(this), 13);
        final SoftButton kissItem = GameCanvas.menu.newButton("Hôn", new KissAction(this), 21);
        final SoftButton infoItem = GameCanvas.menu.newButton("Xem thông tin", new ViewInfoAction(this), 19);
        final SoftButton messageItem = GameCanvas.menu.newButton("Nhắn tin riêng", new PrivateMessageAction(this), 2);
        vector.addElement(hitItem);
        vector.addElement(messageItem);
        vector.addElement(friendItem);
        vector.addElement(giftItem);
        vector.addElement(kissItem);
        vector.addElement(infoItem);
        GameCanvas.menu.openWheel(vector);
    }

    /**
     * Opens a private chat tab keyed by the selected player's id and display text, then shows the
     * chat panel over this screen.
     */
    protected final void showTargetInfo() {
        ChatPanel chatPanel;
        (chatPanel = ChatPanel.getInstance()).openChat(ParkScreen.selectedPlayer.id, ParkScreen.selectedPlayer.text);
        chatPanel.show(this);
    }

    /**
     * Opens shop mode 3 for the selected player and loads its inventory. It then appends a flower
     * purchase entry to the current tab's list and refreshes the page so the new entry appears.
     */
    protected final void showBuyMenu() {
        if (ParkScreen.selectedPlayer == null) {
            return;
        }
        ItemShopScreen.getInstance().openShop(3, ParkScreen.selectedPlayer);
        ItemShopScreen.getInstance().loadInventory(ParkScreen.selectedPlayer);
        final FlowerItemButton e = new FlowerItemButton(this, "Mua", new FlowerGiftAction(this));
        ItemGridScreen.getInstance().itemLists[ItemGridScreen.tabIndex].addElement(e);
        ItemGridScreen.getInstance().refreshPage();
    }

    /**
     * Opens only when the local player's actionMode is 0; in any other mode the call is ignored.
     */
    protected final void showActionMenu() {
        if (GameMidlet.config.actionMode != 0) {
            return;
        }
        Vector vector = new Vector();
        final SoftButton a = GameCanvas.menu.newButton("Hành động", new PostureMenuAction(this), 1);
        final SoftButton b = GameCanvas.menu.newButton("Cảm xúc", new EmoteMenuAction(this), 0);
        final SoftButton c = GameCanvas.menu.newButton("Giao dịch", new PlayerMenuAction(this), 20);
        final SoftButton d2 = GameCanvas.menu.newButton("Bản thân", new ShowOwnInfoAction(this), 17);
        vector.addElement(GameCanvas.menu.newButton("Bạn bè", new ShowFriendsAction(this), 18));
        vector.addElement(this.eventCommand);
        vector.addElement(a);
        vector.addElement(b);
        vector.addElement(c);
        vector.addElement(d2);
        vector.addElement(GameCanvas.menu.newButton(GameStrings.topUpMenu[0], new TopUpListAction(), 16));

        GameCanvas.menu.openWheel(vector);
    }

    /**
     * Small list holding the settings entry and the exit button, which leads to backToMenu.
     */
    protected final void showSettingsMenu() {
        Vector vector;
        (vector = new Vector()).addElement(new SoftButton("Cài đặt", new OpenSettingsAction(this)));
        vector.addElement(this.exitCommand);

        GameCanvas.menu.openList(vector, 0);
    }

    /**
     * Applies the emote to the local player and plays the same code.
     */
    public static void applyEmote(final byte b) {
        GameMidlet.config.onCommand(b);
        Emotes.getInstance().play(b);
    }

    /**
     * Gestures are played as emote n + 100, for example gesture 4 plays as 104; applyReaction
     * relies on the same offset to tell the two apart.
     */
    public static void applyGesture(final int n) {
        GameMidlet.config.setWeapon(n);
        Emotes.getInstance().play(n + 100);
    }

    /**
     * Skips the local player, who already applied the effect. A code of 100 or more is a gesture,
     * so 104 becomes setWeapon(4); lower codes go to onCommand. Codes for unknown actors are
     * dropped.
     */
    public static void applyReaction(final int n, final byte b) {
        if (n == GameMidlet.config.id) {
            return;
        }
        Actor actor;
        if ((actor = GameState.findActor(n)) != null) {
            if (b >= 100) {
                actor.setWeapon(b - 100);
            } else {
                actor.onCommand(b);
            }
        }
    }

    /**
     * Four posture buttons whose icon ids run from 7 to 10.
     */
    protected final void showCategoryMenu() {
        Vector vector = new Vector();
        for (int i = 0; i < 4; i++) {
            vector.addElement(GameCanvas.menu.newButton(GameStrings.postures[i], new PostureAction(this, i), i + 7));
        }
        GameCanvas.menu.openWheel(vector);
    }

    /**
     * Nine numbered entries, 0 through 8, each bound to the emote with the same index.
     */
    protected final void showNumberMenu() {
        final Vector vector = new Vector();
        for (int i = 0; i < 9; i++) {
            final int index = i;
            vector.addElement(new AvatarItem(this, String.valueOf(index), new EmoteAction(this, index), index));
        }
        GameCanvas.menu.openWheel(vector);
    }

    /**
     * The map updates only once a map is loaded (mapId not -1). The middle soft key follows the
     * focused actor and is cleared when focus is lost, but only while it still holds the focus
     * command.
     */
    public final void update() {
        if (GameState.mapId != -1) {
            GameCanvas.mapView.update();
        }
        if (this.rightCommand == null) {
            this.rightCommand = this.emptyCommand;
        }
        if (GameState.focusedActor != null) {
            this.middleCommand = GameState.focusCommand;
        }
        if (GameState.focusedActor == null && this.middleCommand == GameState.focusCommand) {
            this.middleCommand = null;
        }
        // Expiry example: with two messages queued, after 60 frames the first is removed and the
        // timer restarts at 60 for the second. Once the last is removed the timer stays at 0 until
        // addMessage starts it again.
        if (this.messageTimer <= 0) {
            return;
        }
        --this.messageTimer;
        if (this.messageTimer == 0) {
            if (this.messages.size() > 0) {
                this.messages.removeElementAt(0);
            }
            if (this.messages.size() > 0) {
                this.messageTimer = this.messageDuration;
            }
        }
    }

    /**
     * Player input is handled before the base class tick.
     */
    public final void tick() {
        GameMidlet.config.handleInput();
        super.tick();
    }

    /**
     * Map and messages are painted first, so the base class drawing lands on top.
     */
    public final void paint(final Graphics graphics) {
        this.paintOverlay(graphics);
        super.paint(graphics);
    }

    public final void paintOverlay(final Graphics graphics) {
        GameCanvas.mapView.paint(graphics);
        GameCanvas.mapView.paintObjects(graphics);

        // On map 10 the game names are drawn in map coordinates at x = 227 + 48·i, so names 0 and
        // 1 sit at 227 and 275.
        if (GameState.mapId == 10) {
            for (int i = 0; i < GameStrings.gameNames.length; i++) {
                Fonts.normal.drawString(graphics, GameStrings.gameNames[i], 179 + i * 48 + 48, 57, 2);
            }
        }
        // Undoes the map scroll translation and resets the clip, so the banner uses fixed screen
        // coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (this.messages.size() != 0) {
            final String s = (String) this.messages.elementAt(0);
            // the message slides in from the right during its first frames
            int n = 0;
            while (n < 10 && this.messageDuration - this.messageTimer > n) {
                ++n;
            }
            int x = GameCanvas.screenWidth;
            for (int i = 0; i < n; ++i) {
                x >>= 1;
            }
            Fonts.title.drawString(graphics, s, x + 3, 2, 0);
        }
        // The map foreground is drawn last, after the banner.
        GameCanvas.mapView.paintForeground(graphics);
    }

    public final void onJoinPark(final byte parkId, final byte parkIndex, final Vector vector) {
        new StringBuffer("join park: ").append(parkId).append("   ").append(parkIndex).toString();
        // Index -1 means the area is full; a confirm dialog is shown and no state changes.
        if (parkIndex == -1) {
            GameCanvas.showConfirm("Khu vực đã đầy.", new AreaFullAction(this));
            return;
        }
        GameCanvas.closeDialog();
        ParkScreen.parkId = parkId;
        Room.roomId = parkId;
        ParkScreen.parkIndex = parkIndex;
        // A different map is loaded as parkId + 1. Rejoining the same map keeps it but rebuilds
        // the actor list with only the local player, so the incoming roster replaces everyone
        // else.
        if (GameState.mapId != parkId) {
            GameCanvas.mapView.load(parkId + 1);
        } else {
            GameState.actors.removeAllElements();
            GameState.actors.addElement(GameMidlet.config);
        }
        if (GameCanvas.currentScreen != this) {
            this.onShow();
        }
        for (int i = 0; i < vector.size(); ++i) {
            Actor actor;
            // The roster may include the local player. That entry is neither skinned nor added
            // again, because the local config is already in the list.
            if ((actor = (Actor) vector.elementAt(i)).id != GameMidlet.config.id) {
                applyPlayerSkin(actor);
            }
            // Setting the target to the current position keeps arriving actors from walking.
            actor.targetX = actor.posX;
            actor.targetY = actor.posY;
            actor.sortItems();
            final Point cell = GameState.tileAt(actor.posX, actor.posY);
            // actors placed on tiles 35, 38 or 40 switch to state 2 and sit lower
            byte tile;
            // The tile index is row · tilesWide + column; with tilesWide 20, cell (3, 2) gives 43.
            // It is range-checked before tileTypes is read, so positions off the map skip the
            // sitting adjustment.
            if (cell.y * GameState.tilesWide + cell.x >= 0
                    && cell.y * GameState.tilesWide + cell.x < GameState.tileTypes.length
                    && ((tile = GameState.tileTypes[cell.y * GameState.tilesWide + cell.x]) == 38 || tile == 40
                            || tile == 35)) {
                actor.moveState = 2;
                actor.bounce = -6;
                actor.posY += 10;
                actor.targetY = actor.posY;
            }

            if (actor.id != GameMidlet.config.id) {
                GameState.actors.addElement(actor);
            }
        }
        // When a teleport is active, the move reported is 33 pixels above the teleport point;
        // otherwise the current position is reported.
        if (Teleport.active) {
            sendMove(Teleport.position.x, Teleport.position.y - 33, GameMidlet.config.direction);
        } else {
            sendMove(GameMidlet.config.posX, GameMidlet.config.posY, GameMidlet.config.direction);
        }
        // Reapplies the local stance so the rejoined player shows it again.
        applyGesture(GameMidlet.config.stance);
        if (GameState.mapId == 10) {
            Camera.snapToTarget();
        }
        // Installs the menu soft key and clears any stale selection from before the join.
        this.leftCommand = this.menuCommand;
        ParkScreen.selectedPlayer = null;
        GameCanvas.closeDialog();
    }

    /**
     * Sends a park request with index -1.
     */
    public static void leavePark() {
        NetworkClient.getInstance().sendParkRequest(10, -1);
    }

    /**
     * Maps actionType 0–3 to action packets 3, 7, 5 and 1; -1 and any other value send nothing.
     */
    public final void dispatchAction() {
        switch (ParkScreen.actionType) {
            case 0: {
                PacketSender.getInstance().sendAction(3);
                break;
            }
            case 1: {
                PacketSender.getInstance().sendAction(7);
                break;
            }
            case 2: {
                PacketSender.getInstance().sendAction(5);
                break;
            }
            case 3: {
                PacketSender.getInstance().sendAction(1);
                break;
            }
        }
    }

    /**
     * Only one gift request can be pending. The first call stores the type, shows a wait screen
     * and sends request 8; later calls return early until giftType is reset.
     */
    public static void setGiftType(final byte b) {
        if (ParkScreen.giftType != -1) {
            return;
        }
        GameCanvas.showWaiting();
        ParkScreen.giftType = b;
        PacketSender.getInstance().sendRequest(8);
    }

    /**
     * Moves are sent only when maxPlayers is 9. The local target is set before sending, so the
     * player starts walking without waiting for the server.
     */
    public static void sendMove(final int n, final int n2, final int n3) {
        if (GameMidlet.maxPlayers != 9) {
            return;
        }
        GameMidlet.config.targetX = n;
        GameMidlet.config.targetY = n2;
        NetworkClient.getInstance().sendMove(n, n2, n3);
    }

    /**
     * Queues a server move for a remote actor; the local player's own echoes are ignored. An actor
     * still invisible from onPlayerEnter is revealed and placed toward its first point, and
     * moveState -3 is reset to 0 so the queued points are processed.
     */
    public static void addAction(final int n, final int n2, final int n3, final int n4) {
        if (n == GameMidlet.config.id) {
            return;
        }
        Actor actor;
        if ((actor = GameState.findActor(n)) != null) {
            if (actor.invisible) {
                actor.invisible = false;
                actor.setTargetX(n2);
                actor.setTargetY(n3);
            }
            if (actor.moveState == -3) {
                actor.moveState = 0;
            }

            actor.moves.addElement(new Point(n2, n3, n4));
        }
    }

    /**
     * New players are added invisible and stay hidden until addAction gives them their first move.
     */
    public final void onPlayerEnter(final Actor actor) {
        applyPlayerSkin(actor);
        actor.sortItems();
        actor.invisible = true;
        GameState.actors.addElement(actor);
    }

    /**
     * An item of type 50 sets the actor's kind from its flags; without such an item, kind is left
     * unchanged.
     */
    public static void applyPlayerSkin(final Actor actor) {
        final ItemTemplate a;
        if ((a = Sprites.findItemOfType(actor.items, 50)) != null) {
            actor.kind = a.flags;
        }
    }

    /**
     * pendingId indexes Sprites.templates. If the actor already holds an item in that template's
     * slot, its value is overwritten in place; otherwise the item is added and the list re-sorted.
     */
    public static void syncItem(final Actor actor) {
        final ItemTemplate item = Sprites.templates[actor.pendingId];
        final ShortValue a;
        if ((a = Sprites.findSlotItem(item.id, actor.items)) == null) {
            actor.addItem(new ShortValue((short) actor.pendingId));
            actor.sortItems();
            return;
        }
        a.value = (short) actor.pendingId;
    }

    /**
     * Removes the first actor with that id. Focus and selection are cleared only when the leaving
     * player was the selected one.
     */
    public static void onPlayerLeave(final int n) {
        int indexOfId;
        if ((indexOfId = Actor.indexOfId(GameState.actors, n)) != -1) {
            GameState.actors.removeElementAt(indexOfId);
        }
        if (ParkScreen.selectedPlayer != null && ParkScreen.selectedPlayer.id == n) {
            final Actor actor = null;
            GameState.focusedActor = actor;
            ParkScreen.selectedPlayer = actor;
        }
    }

    /**
     * The key handler sees the key before the base class does.
     */
    public final void onKey(final int n) {
        KeyHandler.getInstance().handleKey(n, this);
        super.onKey(n);
    }

    /**
     * Blank or whitespace-only text is ignored.
     */
    public final void receiveText(final String s) {
        if (s.trim().equals("")) {
            return;
        }
        // chat shortcuts play a gesture instead of sending a message
        int n = 0;
        int n2 = -2;
        // Only exact matches count. "*a" through "*i" map to gestures 4–12, so "*c" plays gesture
        // 6 (emote 106), while "*c " with a trailing space is sent as chat.
        if (s.equals("*a")) {
            n2 = 4;
        }
        if (s.equals("*b")) {
            n2 = 5;
        }
        if (s.equals("*c")) {
            n2 = 6;
        }
        if (s.equals("*d")) {
            n2 = 7;
        }
        if (s.equals("*e")) {
            n2 = 8;
        }
        if (s.equals("*f")) {
            n2 = 9;
        }
        if (s.equals("*g")) {
            n2 = 10;
        }
        if (s.equals("*h")) {
            n2 = 11;
        }
        if (s.equals("*i")) {
            n2 = 12;
        }

        // Setting n marks the text as consumed, which keeps it from also being sent as chat.
        if (n2 != -2) {
            n = 1;
            applyGesture(n2);
        }
        if (n == 0) {
            NetworkClient.getInstance().sendChat(s);
        }
    }

    public static void showChatBubble(final int n, final String s) {
        Actor actor;
        if ((actor = GameState.findActor(n)) == null) {
            return;
        }
        // actors in state 2 are only heard from the same or a neighbouring tile
        if (actor.id != GameMidlet.config.id && actor.moveState == 2) {
            if (GameMidlet.config.moveState != 2) {
                return;
            }
            // The tile distance is the gap between flattened tile indices. With tilesWide 20,
            // tiles 65 and 66 are 1 apart and the text is heard; tiles 65 and 85 (one row down)
            // are 20 apart and it is dropped.
            final int n2 = actor.posX / GameState.tileSize;
            final int n3 = actor.posY / GameState.tileSize;
            final int n4 = GameMidlet.config.posX / GameState.tileSize;
            final int n5 = GameMidlet.config.posY / GameState.tileSize;
            if (Math.abs(n3 * GameState.tilesWide + n2 - (n5 * GameState.tilesWide + n4)) > 1) {
                return;
            }
        }
        // An existing bubble for the speaker gets the new text. The chat panel tab title changes
        // only when a new bubble is created.
        for (int i = 0; i < GameCanvas.overlays.size(); ++i) {
            if (GameCanvas.overlays.elementAt(i) instanceof ChatBubble) {
                final ChatBubble chatBubble;
                if ((chatBubble = (ChatBubble) GameCanvas.overlays.elementAt(i)).anchor.id == n) {
                    chatBubble.setMessage(100, s);
                    return;
                }
            }
        }
        new ChatBubble().show(100, s, actor);
        ChatPanel.getInstance().setTabTitle(actor.text + ": " + s);
    }

    /**
     * Needs a selected player in actionMode 0 and of a different kind from the local player.
     * Interaction 101 comes back through applyInteraction as the kiss case.
     */
    protected static void sendKiss() {
        if (ParkScreen.selectedPlayer == null || ParkScreen.selectedPlayer.actionMode != 0) {
            return;
        }
        if (GameMidlet.config.kind == ParkScreen.selectedPlayer.kind) {
            GameCanvas.showMessage("Bạn không được hôn người cùng giới tính.");
            return;
        }
        NetworkClient.getInstance().sendInteraction(ParkScreen.selectedPlayer.id, 101);
    }

    /**
     * Blocked when store.seventh is below 10 or store.fourth is 80 or more; otherwise interaction
     * 100 is sent.
     */
    protected static void sendHit() {
        if (GameMidlet.store.seventh < 10) {
            GameCanvas.showMessage("Bạn đang đói bụng. Hãy đi kiếm gì ăn đi.");
            return;
        }
        if (GameMidlet.store.fourth >= 80) {
            GameCanvas.showMessage("Đừng hung dữ quá.");
            return;
        }
        NetworkClient.getInstance().sendInteraction(ParkScreen.selectedPlayer.id, 100);
    }

    /**
     * prices[0] is bound to the coin purchase and prices[1] to the gold one. If both are positive,
     * the player picks a currency. If only one is positive, a single "Có" button appears. If
     * neither is, only cancel remains.
     */
    public final void showBuyDialog(final int n) {
        if (ParkScreen.selectedPlayer == null) {
            return;
        }
        final ItemTemplate item;
        final BuyForPlayerWithCoinAction buyWithCoin = new BuyForPlayerWithCoinAction(this, item = Sprites.templates[n]);
        final BuyForPlayerWithGoldAction buyWithGold = new BuyForPlayerWithGoldAction(this, item);
        final String s;
        final Vector vector = new Vector();
        if (item.prices[0] > 0 && item.prices[1] > 0) {
            vector.addElement(new SoftButton("xu", buyWithCoin));
            vector.addElement(new SoftButton("lượng", buyWithGold));
            s = "Bạn muốn mua vật này bằng gì?";
        } else {
            s = "Bạn có muốn mua không?";
            if (item.prices[0] > 0) {
                vector.addElement(new SoftButton("Có", buyWithCoin));
            }
            if (item.prices[1] > 0) {
                vector.addElement(new SoftButton("Có", buyWithGold));
            }
        }
        vector.addElement(GameCanvas.cancelCommand);
        GameCanvas.showMenu(s, vector);
    }

    /**
     * Blocked when the local level value is 0 or less; interaction 0 maps to the flower case in
     * applyInteraction.
     */
    protected static void sendGift(final int n) {
        new StringBuffer("do gift giving defferent: ").append(0).toString();
        if (GameMidlet.config.getLevel() <= 0) {
            GameCanvas.showMessage("Bạn không đủ tiền");
            return;
        }
        NetworkClient.getInstance().sendInteraction(ParkScreen.selectedPlayer.id, 0);
    }

    /**
     * An n3 of -1 carries an error text; any other value is applied as an interaction from actor n
     * to actor n2.
     */
    public final void onActionResult(final int n, final int n2, final int n3, final String s) {
        if (n3 == -1) {
            GameCanvas.showMessage(s);
            return;
        }
        this.applyInteraction(n, n2, n3);
    }

    /**
     * For the local initiator, the server value n4 goes to the level when n5 is 1 and to values[2]
     * when n5 is 2; other n5 values change nothing.
     */
    public final void onItemResult(final int n, final int n2, final int n3, final String s, final int n4, final int n5) {
        if (n3 == -1) {
            GameCanvas.showMessage(s);
            return;
        }
        if (n == GameMidlet.config.id) {
            if (n5 == 1) {
                GameMidlet.config.setLevel(n4);
            } else if (n5 == 2) {
                GameMidlet.config.values[2] = n4;
            }
        }
        this.applyInteraction(n, n2, n3);
    }

    /**
     * Links initiator n and target n2; if either is missing locally, nothing happens. pendingId on
     * the target holds the code for later use, for example by syncItem for gifts.
     */
    private void applyInteraction(final int n, final int n2, final int n3) {
        final Actor b = GameState.findActor(n);
        final Actor b2 = GameState.findActor(n2);
        if (b == null || b2 == null) {
            return;
        }
        b.partnerId = b2.id;
        b.targetId = b.id;
        b2.targetId = b.id;
        b2.partnerId = b2.id;
        b2.pendingId = n3;
        // The local initiator walks to 15 pixels beside the target on its own side: from x 100
        // toward a target at 160 it goes to 145, and from x 200 it goes to 175.
        if (n == GameMidlet.config.id) {
            GameMidlet.config.targetY = b2.posY;
            int e;
            if (GameMidlet.config.posX < b2.posX) {
                e = b2.posX - 15;
            } else {
                e = b2.posX + 15;
            }
            GameMidlet.config.targetX = e;
            sendMove(e, b2.posY, GameMidlet.config.direction);
        }
        // A local target stays put and sends a move whose direction value depends on the
        // initiator's direction.
        if (n2 == GameMidlet.config.id) {
            sendMove(GameMidlet.config.posX, GameMidlet.config.posY,
                    b.direction == 0 ? (int) MovableSprite.MIRRORED : 0);
        }
        // 0 is the flower gift, 100 a hit and 101 a kiss; any other code is treated as an item
        // gift, with different modes for giver and receiver.
        switch (n3) {
            case 0: {
                b.actionMode = -3;
                b2.actionMode = -3;
                this.addMessage(b.text + " tặng hoa rơi cho " + b2.text);
                return;
            }
            case 100: {
                b.actionMode = -2;
                b2.actionMode = -2;
                this.addMessage(b.text + " " + "Đánh" + " " + b2.text);
                return;
            }
            case 101: {
                b.actionMode = 11;
                b2.actionMode = 11;
                this.addMessage(b.text + " " + "Hôn" + " " + b2.text);
                return;
            }
            default: {
                b.actionMode = 9;
                b2.actionMode = 8;
                this.addMessage(b.text + " " + "Tặng quà" + " " + b2.text);
            }
            return;
        }
    }

    /**
     * The timer starts only when idle, so a new message waits behind the one being shown.
     */
    private void addMessage(final String s) {
        this.messages.addElement(s);
        if (this.messageTimer == 0) {
            this.messageTimer = this.messageDuration;
        }
    }

    /**
     * If the friend list is not loaded, it requests it, keeps the actor in selectedPlayer and
     * shows a wait screen without sending the invite. An existing friend gets a message instead of
     * a request.
     */
    public static void sendFriendRequest(final Actor actor) {
        if (actor == null) {
            return;
        }
        if (FriendList.friends == null) {
            MessageSender.getInstance().sendCodeMinus18();
            ParkScreen.selectedPlayer = actor;
            GameCanvas.showWaiting();
            return;
        }
        if (FriendList.find(actor.id) != null) {
            GameCanvas.showMessage("Người này đã là bạn của bạn.");
            return;
        }
        NetworkClient.getInstance().sendFriendRequest(actor.id);
        GameCanvas.showMessage("Đã gửi lời mời kết bạn. Xin chờ " + actor.text + "  " + "Đồng ý");
    }

    /**
     * The request is filed as a chat panel tab. The banner count rises only when the panel is not
     * on screen, and the banner is added only when no other overlay is present.
     */
    public final void showFriendRequest(final Actor actor) {
        final ConfirmDialog dialog;
        (dialog = new ConfirmDialog("Kết bạn", -2,
                new SoftButton("Đồng ý", new AddFriendAction(this, actor)),
                new SoftButton("Từ chối", new RejectFriendAction(this, actor)), false))
                .addMessage(actor.text + " muốn kết bạn với bạn, bạn có đồng ý không?");
        ChatPanel.getInstance().openTab(dialog);
        if (GameCanvas.currentScreen != ChatPanel.getInstance()) {
            MessageBanner.getInstance().count++;
        }
        if (GameCanvas.overlays.size() == 0) {
            GameCanvas.overlays.addElement(MessageBanner.getInstance());
        }
    }

    /**
     * On acceptance, the friend is added only if the list is already loaded, preferring the actor
     * object already on the map.
     */
    public static void onFriendReply(final Actor actor, final boolean b) {
        if (b) {
            if (FriendList.friends != null) {
                Actor b2;
                if ((b2 = GameState.findActor(actor.id)) == null) {
                    b2 = actor;
                }
                FriendList.getInstance().addFriend(b2);
            }
            GameCanvas.showMessage(actor.text + " đã chấp nhận lời mời kết bạn.");
            return;
        }
        GameCanvas.showMessage(actor.text + " không chấp nhận yêu cầu kết bạn của bạn.");
    }

    /**
     * Asks the server for the selected player's info; the reply arrives in onInfoReceived.
     */
    protected static void requestInfo() {
        GameCanvas.showWaiting("Đang lấy thông tin...");
        NetworkClient.getInstance().requestInfo(ParkScreen.selectedPlayer.id);
    }

    /**
     * Ignores the local player and removes the first matching item from a remote actor.
     */
    public static void removeItem(final int n, final int n2) {
        if (n == GameMidlet.config.id) {
            return;
        }
        final Actor b;
        if ((b = GameState.findActor(n)) != null) {
            final ShortValue b2;
            if ((b2 = Sprites.findItem(b.items, n2)) != null) {
                b.items.removeElement(b2);
            }
        }
    }

    /**
     * Hands the cell values to the area picker and opens it over this screen.
     */
    public final void requestPlayers(final int[] array) {
        AreaPicker.getInstance().setCells(array);
        AreaPicker.getInstance().open(this);
    }

    protected final void showDiscardPrompt(final int n) {
        final ItemTemplate item = Sprites.templates[n];
        final DiscardItemAction listener = new DiscardItemAction(this, n, item);
        GameCanvas.showConfirm("Bạn co muốn bỏ " + item.label + " không ?", listener);
    }

    /**
     * Loads the bar image on first use; drawStatBar draws with it, so that call must come after
     * this one.
     */
    public final void showPlayerInfo(final Actor actor, final ByteStats byteStats) {
        if (ParkScreen.barImage == null) {
            ResourceArchive.load("/effect.av");
            ParkScreen.barImage = ResourceArchive.getImage("bar");
            ResourceArchive.unload();
        }
        final Actor actor2 = new Actor();
        actor2.name = actor.name;
        actor2.setLevel(actor.getLevel());
        actor2.id = actor.id;

        // Items with ids 30, 40 and 50 are left off the copy shown in the item grid.
        for (int i = 0; i < actor.items.size(); ++i) {
            final ShortValue shortValue;
            final ItemTemplate item;
            if ((item = Sprites.templates[(shortValue = (ShortValue) actor.items.elementAt(i)).value]).id != 30
                    && item.id != 40 && item.id != 50) {
                actor2.addItem(shortValue);
            }
        }
        final Vector vector2 = new Vector();
        for (int i = 0; i < actor2.items.size(); ++i) {
            final int index = i;
            final ShortValue shortValue = (ShortValue) actor2.items.elementAt(index);
            final ItemTemplate item = Sprites.templates[shortValue.value];
            final int ownerId = actor2.id;
            String s = "";
            // Only the viewer's own unlocked items get a "Bỏ" (drop) label; other slots have an
            // empty label.
            if (ownerId == GameMidlet.config.id && !Sprites.isLocked(item.id)) {
                s = "Bỏ";
            }
            vector2.addElement(new ItemSlot(this, s, new DropItemAction(this, item, ownerId), item, index));
        }
        final Vector vector = new Vector();
        vector.addElement(createDetailCommand(actor));
        vector.addElement(new StatsSlot(this, "", new StatsAction(this), byteStats));

        final ItemGridScreen shopScreen = ItemGridScreen.getInstance();
        final String[] titles = {"Bản thân", "Chỉ số", "Đồ"};
        // Only the third page is filled here; the detail and stats slots go in the separate
        // vector.
        final Vector[] pages = new Vector[3];
        pages[2] = vector2;
        shopScreen.setData(titles, pages, vector);
        ItemGridScreen.getInstance().onShow();
    }

    /**
     * n3 is a percentage of the bar's inner width (image width minus 4). With a 54-pixel image the
     * inner width is 50, so 60 fills 30 pixels; 150 is clamped to 50 and negative values to 0.
     */
    public static void drawStatBar(final Graphics graphics, final String s, final int n, final int n2, int n3) {
        graphics.drawImage(ParkScreen.barImage, 40, n2 + 2, 0);
        final int n4 = ParkScreen.barImage.getWidth() - 4;
        if ((n3 = n3 * n4 / 100) > n4) {
            n3 = n4;
        }
        if (n3 < 0) {
            n3 = 0;
        }
        Fonts.normal.drawString(graphics, s, 2, n2, 0);
        graphics.setColor(47084);
        graphics.fillRect(42, n2 + 4, n3, 4);
        graphics.setColor(8575990);
        graphics.fillRect(42, n2 + 5, n3, 1);
        graphics.setColor(13379);
        graphics.fillRect(42 + n3, n2 + 4, 1, 4);
    }

    /**
     * The detail button is labeled only when the actor has an effect (effectId not -1).
     */
    public static SoftButton createDetailCommand(final Actor actor) {
        String s = "";
        if (actor.effectId != -1) {
            s = "Chi tiết";
        }
        return new DetailCommand(s, new DetailAction(actor), actor);
    }

    /**
     * Shows the change 40 pixels above the player, for example 50 to 45 shows -5; equal values
     * show nothing.
     */
    private static void showStatChange(final int n, final int n2) {
        if (n != n2) {
            GameCanvas.showFloatingNumber(n2 - n, GameMidlet.config.posX, GameMidlet.config.posY - 40, -1);
        }
    }

    /**
     * For the local player, each tracked stat's change is shown before the stored stats are
     * replaced. Id -1 means the info cannot be shown; other ids open the info view if that actor
     * is on the map.
     */
    public final void onInfoReceived(final int n, final ByteStats byteStats) {
        if (n == GameMidlet.config.id) {
            showStatChange(GameMidlet.store.first, byteStats.first);
            showStatChange(GameMidlet.store.third, byteStats.third);
            showStatChange(GameMidlet.store.fourth, byteStats.fourth);
            showStatChange(GameMidlet.store.fifth, byteStats.fifth);
            showStatChange(GameMidlet.store.sixth, byteStats.sixth);
            showStatChange(GameMidlet.store.seventh, byteStats.seventh);
            GameMidlet.store = byteStats;
        } else {
            if (n == -1) {
                GameCanvas.showMessage("Không thể xem thông tin của người này.");
                return;
            }
            final Actor actor;
            if ((actor = GameState.findActor(n)) != null) {
                this.showPlayerInfo(actor, byteStats);
            }
        }
    }

    /**
     * Keeps only shop items of kind n; each slot index is its position in that filtered list, not
     * in Sprites.shopItems.
     */
    public final void showItemList(final String s, final int n) {
        final Vector vector = new Vector();
        for (int i = 0; i < Sprites.shopItems.size(); ++i) {
            final ItemRecord itemRecord;
            if ((itemRecord = (ItemRecord) Sprites.shopItems.elementAt(i)).kind == n) {
                vector.addElement(itemRecord);
            }
        }
        final Vector vector2 = new Vector();
        for (int i = 0; i < vector.size(); ++i) {
            final int index = i;
            final ItemRecord itemRecord = (ItemRecord) vector.elementAt(index);
            vector2.addElement(new ShopSlot(this, "", new OpenDialogAction(this, itemRecord), itemRecord, index));
        }
        ItemGridScreen.getInstance().onShow();
        ItemGridScreen.getInstance().setData(new String[]{s}, new Vector[]{vector2}, null);
    }

    /**
     * Confirms before buying; the purchase runs in the confirm action.
     */
    protected final void confirmBuy(final ItemRecord itemRecord) {
        GameCanvas.showConfirm("Bạn có muốn mua không?", new ConfirmBuyItemAction(this, itemRecord));
    }

    /**
     * Closes the wait dialog first. -1 means failure; otherwise the level is updated only if the
     * traded item is found in the shop list.
     */
    public static void onTradeResult(final short n, final int level) {
        GameCanvas.closeDialog();
        if (n == -1) {
            GameCanvas.showMessage("Giao dịch không thành công.");
            return;
        }
        final ItemRecord byId;
        if ((byId = ItemRecord.findById(Sprites.shopItems, n)) != null) {
            GameMidlet.config.setLevel(level);
        }
    }
}
