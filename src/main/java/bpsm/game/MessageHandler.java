/*
 * Turns incoming server packets into game state and screen changes through one singleton.
 * handleMessage, reached through onMessage, reads each packet's fields from its data input in a
 * fixed order and switches on the packet kind. Each handled case updates shared static state, such
 * as GameCanvas, GameMidlet.config and the screen singletons, and then returns. Kinds the first
 * switch does not handle, and packets whose reading throws, go to fallbackHandler when one is set,
 * and otherwise to a second switch for login replies. onDisconnect resets the UI and the stored
 * maxPlayers value, and the two ranking-list readers fill FriendList.
 */
package bpsm.game;

import java.io.IOException;
import java.util.Vector;

public final class MessageHandler {

    /**
     * Handed to the action objects that handleMessage builds for buttons and SMS callbacks.
     */
    public MessageDispatcher session = new MessageDispatcher();

    private static MessageHandler instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; case
     * -1 reads fallbackHandler through it.
     */
    public static MessageHandler getInstance() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    /**
     * When non-null, it receives every packet the first switch of handleMessage does not return
     * on, and the second switch is then skipped; it also decides whether case -1 runs its
     * per-value setup.
     */
    public ResultListener fallbackHandler;

    // Xử lý sự kiện mất kết nối
    public final void onDisconnect() {
        // Closes any open dialog before the notice is shown, and stores 8 in maxPlayers, which
        // case -1 of handleMessage later reads as the previous value, so its check for 9 then
        // fails.
        bpsm.game.main.GameCanvas.closeDialog();
        bpsm.game.main.GameMidlet.maxPlayers = 8;
        // Nếu không đang ở màn hình đăng nhập => hỏi người dùng
        if (bpsm.game.main.GameCanvas.currentScreen != LoginScreen.instance) {
            bpsm.game.main.GameCanvas.showConfirm("Mất kết nối", new BackToLoginAction());
        } else {
            // Nếu đang đăng nhập => chỉ báo
            bpsm.game.main.GameCanvas.showMessage("Mất kết nối.");
        }
        // Reset các panel
        bpsm.game.main.GameCanvas.menu.active = false;
        // Removes every overlay, including an InfoPanel added by packet kind -8, and then resets
        // Board.
        bpsm.game.main.GameCanvas.overlays.removeAllElements();
        Board.reset();
    }

    public final void onMessage(Packet message) {
        // Delegates straight to handleMessage.
        handleMessage(message);
    }

    public final void onDisconnected() {
        // Delegates to onDisconnect, so both entry points run the same reset.
        onDisconnect();
    }

    public static void handleLobbyListA(Packet pkt) throws IOException {
        // Alias for handleStrongestList; an IOException from a short packet propagates to the
        // caller.
        handleStrongestList(pkt);
    }

    public static void handleLobbyListB(Packet pkt) throws IOException {
        // Alias for handleRichestList, with the same propagated IOException.
        handleRichestList(pkt);
    }

    // Điều khiển logic chính + fallback
    public final void handleMessage(Packet message) {
        // Each case reads fields strictly in the order the server writes them, because the data
        // input is a stream and reading one field out of order shifts every later read. An
        // exception, such as an EOFException from a truncated packet, is printed, and the packet
        // then falls through to the fallback step below.
        try {
            switch (message.kind) {
                case -42: {
                    TextInfo info;
                    Vector list = new Vector();
                    // The entry count is a signed byte, so a negative value reads no entries. Each
                    // entry is a skipped short, five UTF strings, and then a byte count of
                    // three-byte points.
                    byte count = message.getDataInput().readByte();
                    int k;
                    for (int i = 0; i < count; i++) {
                        info = new TextInfo();
                        // Bỏ qua giá trị short
                        message.getDataInput().readShort();
                        info.label = message.getDataInput().readUTF();
                        info.tag = message.getDataInput().readUTF();
                        info.name = message.getDataInput().readUTF();
                        info.description = message.getDataInput().readUTF();
                        info.value = message.getDataInput().readUTF();
                        info.entries = new Vector();
                        byte pointCount = message.getDataInput().readByte();
                        for (k = 0; k < pointCount; k++) {
                            Point pt;
                            pt = new Point();
                            // Point bytes arrive in z, x, y order.
                            pt.z = message.getDataInput().readByte();
                            pt.x = message.getDataInput().readByte();
                            pt.y = message.getDataInput().readByte();
                            info.entries.addElement(pt);
                        }
                        list.addElement(info);
                    }
                    // The whole decoded list is handed over at once, after every entry has been
                    // read.
                    Sprites.setTextInfos(list);
                    return;
                }

                case -36: {
                    int i = message.getDataInput().readInt();
                    short value = message.getDataInput().readShort();
                    ParkScreen.getInstance();
                    ParkScreen.removeItem(i, value);
                    return;
                }

                case -35: {
                    boolean success;
                    // Either way the dialog and the create-character screen are closed; only on
                    // success is characterCount set to 1 and the lobby shown, otherwise a failure
                    // message appears.
                    success = message.getDataInput().readBoolean();
                    bpsm.game.main.GameCanvas.closeDialog();
                    CreateCharacterScreen.close();
                    if (success) {
                        bpsm.game.main.GameMidlet.config.characterCount = 1;
                        Lobby.getInstance().show();
                    } else {
                        bpsm.game.main.GameCanvas.showMessage("Tạo nhân vật không thành công.");
                    }
                    return;
                }

                case -33: {
                    int val = message.getDataInput().readInt();
                    // Type 1 adds val to the level and shows it as a floating number at the
                    // player's position, so level 100 with val 50 becomes 150. Type 2 adds val to
                    // values[2]. Any other type is read and ignored.
                    int type = message.getDataInput().readByte();
                    if (type == 1) {
                        bpsm.game.main.GameCanvas.showFloatingNumber(val, bpsm.game.main.GameMidlet.config.posX, bpsm.game.main.GameMidlet.config.posY, -1);
                        bpsm.game.main.GameMidlet.config.setLevel(bpsm.game.main.GameMidlet.config.getLevel() + val);
                        return;
                    }
                    if (type == 2) {
                        bpsm.game.main.GameMidlet.config.values[2] += val;
                    }
                    return;
                }

                case -30: {
                    boolean isValid;
                    String number;
                    String body;
                    String destination;
                    // The fields are read as body, validity flag, number, destination, which is
                    // not the order in which they are used below.
                    body = message.getDataInput().readUTF();
                    isValid = message.getDataInput().readBoolean();
                    number = message.getDataInput().readUTF();
                    destination = message.getDataInput().readUTF();
                    bpsm.game.main.GameCanvas.closeDialog();
                    if (!isValid) {
                        bpsm.game.main.GameCanvas.showMessage("Game ID này đã bị người khác sử dụng. Xin chọn Game ID khác.");
                    } else {
                        bpsm.game.main.GameMidlet.sendSms(new StringBuffer().append(number).append(body).toString(), new StringBuffer().append("sms://").append(destination).toString(), new RegisterSuccessAction(session, number, body, destination), new RegisterFailAction(session));
                    }
                    return;
                }

                case -23: {
                    Vector items;
                    items = new Vector();
                    // Triples are read until the stream is exhausted, so the packet carries no
                    // count, and a partial triple at the end throws.
                    while (message.getDataInput().available() > 0) {
                        StringTriple t;
                        t = new StringTriple();
                        t.title = message.getDataInput().readUTF();
                        t.subtitle = message.getDataInput().readUTF();
                        t.body = message.getDataInput().readUTF();
                        items.addElement(t);
                    }

                    DepositScreen.getInstance().setItems(items);
                    DepositScreen.getInstance().open(bpsm.game.main.GameCanvas.currentScreen);
                    bpsm.game.main.GameCanvas.closeDialog();
                    return;
                }

                case -22: {
                    int id;
                    ByteStats store;
                    store = new ByteStats();
                    id = message.getDataInput().readInt();
                    // An id of -1 means no stat bytes follow, and store is passed on with its
                    // default field values; otherwise seven bytes follow in field order.
                    if (id != -1) {
                        store.first = message.getDataInput().readByte();
                        store.second = message.getDataInput().readByte();
                        store.third = message.getDataInput().readByte();
                        store.fourth = message.getDataInput().readByte();
                        store.fifth = message.getDataInput().readByte();
                        store.sixth = message.getDataInput().readByte();
                        store.seventh = message.getDataInput().readByte();
                    }
                    ParkScreen.getInstance().onInfoReceived(id, store);
                    bpsm.game.main.GameCanvas.closeDialog();
                    return;
                }

                case -21: {
                    Actor actor = new Actor();
                    actor.id = message.getDataInput().readInt();
                    actor.setName(message.getDataInput().readUTF());
                    ParkScreen.getInstance().showFriendRequest(actor);
                    return;
                }

                case -19: {
                    boolean accepted;
                    Actor actor = new Actor();
                    actor.id = message.getDataInput().readInt();
                    actor.setName(message.getDataInput().readUTF());
                    accepted = message.getDataInput().readBoolean();
                    ParkScreen.getInstance();
                    ParkScreen.onFriendReply(actor, accepted);
                    return;
                }

                case -18: {
                    Vector vector = new Vector();
                    // The player count is a short. Each player is an id, a name, a timer byte, a
                    // byte count of short items, and one flag byte.
                    int bytes = message.getDataInput().readShort();
                    for (int p = 0; p < bytes; p++) {
                        Actor actor = new Actor();
                        actor.id = message.getDataInput().readInt();
                        actor.setName(message.getDataInput().readUTF());
                        actor.timer = message.getDataInput().readByte();
                        int itemCount = message.getDataInput().readByte();
                        for (int j = 0; j < itemCount; j++) {
                            actor.addItem(new ShortValue(message.getDataInput().readShort()));
                        }
                        // Only a flag byte of -2 leaves the player shown; any other value, for
                        // example 0, sets hidden.
                        actor.hidden = message.getDataInput().readByte() != -2;
                        ParkScreen.getInstance();
                        ParkScreen.applyPlayerSkin(actor);
                        vector.addElement(actor);
                    }
                    bpsm.game.main.GameCanvas.closeDialog();
                    // Uses list slot 2; the ranking readers below use slots 1 and 0.
                    FriendList.getInstance().setList(2, vector, bpsm.game.main.GameCanvas.currentScreen);
                    return;
                }

                case -10: {
                    String s;
                    s = message.getDataInput().readUTF();
                    // Same text display as kind -9 but with the true flag, which kind -5 also
                    // uses.
                    bpsm.game.main.GameCanvas.showMessage(s, true);
                    return;
                }

                case -9: {
                    String s;
                    s = message.getDataInput().readUTF();
                    bpsm.game.main.GameCanvas.showMessage(s);
                    return;
                }

                case -8: {
                    InfoPanel panel;
                    String s1;
                    s1 = message.getDataInput().readUTF();
                    panel = InfoPanel.getInstance();
                    panel.setText(s1);
                    panel = InfoPanel.getInstance();
                    // The singleton panel is pushed onto overlays, where onDisconnect later clears
                    // it.
                    bpsm.game.main.GameCanvas.overlays.addElement(panel);
                    return;
                }

                case -7: {
                    String text = message.getDataInput().readUTF();
                    String url = message.getDataInput().readUTF();
                    OpenUrlAction openUrlAction = new OpenUrlAction(session, url);
                    Vector vector;
                    vector = new Vector();
                    // OK runs OpenUrlAction, which opens the URL and ends the MIDlet; Đóng only
                    // closes the dialog.
                    vector.addElement(new SoftButton("OK", openUrlAction));
                    vector.addElement(new SoftButton("Đóng", new CloseDialogAction(session)));
                    // The menu is deactivated before the prompt is shown. busy is set to true
                    // after it, and case -1 below clears busy when the previous maxPlayers is 9.
                    bpsm.game.main.GameCanvas.menu.active = false;
                    bpsm.game.main.GameCanvas.showMenu(text, vector);
                    MessageDispatcher.busy = true;
                    return;
                }

                case -6: {
                    String title;
                    String body;
                    int delay;
                    // The delay int comes before the title and body strings on the wire.
                    delay = message.getDataInput().readInt();
                    title = message.getDataInput().readUTF();
                    body = message.getDataInput().readUTF();
                    MessageDispatcher.postMessage(delay, title, body);
                    return;
                }

                case -1: {
                    byte capacity;
                    // The byte becomes the new maxPlayers only at the end of this case, so every
                    // check above that line sees the previous value.
                    capacity = message.getDataInput().readByte();
                    new StringBuffer().append("on get handler: ").append(capacity).toString();
                    // busy, which kind -7 sets, is cleared when the previous value was 9.
                    if (bpsm.game.main.GameMidlet.maxPlayers == 9) {
                        MessageDispatcher.busy = false;
                    }
                    // The per-value setup runs only while a fallback handler is installed. Values
                    // other than 3, 8, 9 and 10 do nothing besides being stored.
                    if (getInstance().fallbackHandler != null) {
                        switch (capacity) {
                            case 3:
                                GameSession.clean();
                                ParkScreen.getInstance().dispatchAction();
                                break;
                            case 8:
                                Loader.load();
                                // With a pending gift type, the item shop opens for it and its
                                // items are cleared and refreshed; otherwise the dialog closes and
                                // the lobby shows.
                                if (ParkScreen.giftType != -1) {
                                    ItemShopScreen.getInstance().openShop(ParkScreen.giftType, bpsm.game.main.GameMidlet.config);
                                    ItemShopScreen.getInstance().clearItems();
                                    ItemShopScreen.getInstance().refresh();
                                } else {
                                    bpsm.game.main.GameCanvas.closeDialog();
                                    Lobby.getInstance().show();
                                }
                                break;
                            case 9:
                                GamePacketHandler.register();
                                // This is checked against the previous value, so going from 3 to 9
                                // sends (10, -1). Otherwise a pending gift type sends 12 for shop
                                // categories above 3, or 9 for categories 3 and below. giftType is
                                // then cleared, so the next 9 reloads the lobby.
                                if (bpsm.game.main.GameMidlet.maxPlayers == 3) {
                                    NetworkClient.getInstance().send(10, -1);
                                } else if (ParkScreen.giftType != -1) {
                                    ItemShopScreen itemShop = ItemShopScreen.getInstance();
                                    if (itemShop.category > 3) {
                                        NetworkClient.getInstance().send(12, -1);
                                    } else {
                                        NetworkClient.getInstance().send(9, -1);
                                    }
                                    ParkScreen.giftType = -1;
                                } else {
                                    Lobby.getInstance().reload();
                                }
                                break;
                            case 10:
                                PacketHandler.install();
                                // A Board id of -1 asks the server for a farm; any other id loads
                                // map 15, leaves the current farm, shows the farm and closes the
                                // dialog.
                                if (Board.id == -1) {
                                    FarmRequests.getInstance().requestFarm();
                                } else {
                                    bpsm.game.main.GameCanvas.mapView.load(15);
                                    Farm.leaveFarm();
                                    Farm.getInstance().onShow();
                                    bpsm.game.main.GameCanvas.closeDialog();
                                }
                                break;
                        }
                    }
                    bpsm.game.main.GameMidlet.maxPlayers = capacity;
                    return;
                }

                case 34: {
                    int id;
                    String s2;
                    // An id of -1 carries no further fields, so reading stops with a message.
                    if ((id = message.getDataInput().readInt()) == -1) {
                        bpsm.game.main.GameCanvas.showMessage("Không thể xem thông tin");
                        return;
                    }
                    s2 = message.getDataInput().readUTF();
                    int gold = message.getDataInput().readInt();
                    // A short between gold and the level value is skipped.
                    message.getDataInput().readShort();
                    int level = message.getDataInput().readInt();
                    int win = message.getDataInput().readInt();
                    int loss = message.getDataInput().readInt();
                    int draw = message.getDataInput().readInt();
                    int bets = message.getDataInput().readInt();
                    Actor tempActor = new Actor();
                    // The int read as level goes through setCash on a scratch Actor, and that
                    // Actor's resulting level and progress fields are shown as level+progress%.
                    tempActor.setCash(level);
                    // The message reads Tên, Tiền with a $ suffix, Level, then the win, loss, draw
                    // and Bỏ cuộc counts, each followed by ". " except the last.
                    bpsm.game.main.GameCanvas.showMessage(s2 = new StringBuffer("Tên: ").append(s2).append(". ").append("Tiền: ").append(gold).append("$. Level: ").append(tempActor.level).append("+").append(tempActor.progress).append("%. ").append("Thắng").append(": ").append(win).append(". ").append("Thua").append(": ").append(loss).append(". ").append("Hòa").append(": ").append(draw).append(". ").append("Bỏ cuộc").append(": ").append(bets).toString());
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached by any kind the first switch did not handle and by any packet whose handling
        // threw. With a handler installed, the handler takes the packet and the second switch is
        // skipped, so kinds -5 and -4 are handled here only when fallbackHandler is null.
        if (fallbackHandler != null) {
            fallbackHandler.onResult(message);
            return;
        }

        try {
            switch (message.kind) {
                case -5: {
                    String s;
                    s = message.getDataInput().readUTF();
                    bpsm.game.main.GameCanvas.showMessage(s, true);
                    return;
                }
                case -4: {
                    // A fresh Actor replaces config, so nothing from a previous login remains in
                    // it; store is reused, and only its seven fields are overwritten.
                    bpsm.game.main.GameMidlet.config = new Actor();
                    bpsm.game.main.GameMidlet.config.id = message.getDataInput().readInt();
                    // The name comes from the login field, not the packet, and it is set again
                    // after all reads.
                    bpsm.game.main.GameMidlet.config.setName(LoginScreen.getInstance().nameField.getText());
                    byte itemCount;
                    itemCount = message.getDataInput().readByte();
                    bpsm.game.main.GameMidlet.config.items = new Vector();
                    for (int b = 0; b < itemCount; b++) {
                        bpsm.game.main.GameMidlet.config.addItem(new ShortValue(message.getDataInput().readShort()));
                    }
                    // characterCount equals the number of items read, so a count byte of 0 gives
                    // 0.
                    bpsm.game.main.GameMidlet.config.characterCount = itemCount;

                    // After the items, the wire order is a kind byte, store first and second, a
                    // level int, store third to seventh, and then an int for values[2].
                    bpsm.game.main.GameMidlet.config.kind = message.getDataInput().readByte();
                    bpsm.game.main.GameMidlet.store.first = message.getDataInput().readByte();
                    bpsm.game.main.GameMidlet.store.second = message.getDataInput().readByte();
                    bpsm.game.main.GameMidlet.config.setLevel(message.getDataInput().readInt());
                    bpsm.game.main.GameMidlet.store.third = message.getDataInput().readByte();
                    bpsm.game.main.GameMidlet.store.fourth = message.getDataInput().readByte();
                    bpsm.game.main.GameMidlet.store.fifth = message.getDataInput().readByte();
                    bpsm.game.main.GameMidlet.store.sixth = message.getDataInput().readByte();
                    bpsm.game.main.GameMidlet.store.seventh = message.getDataInput().readByte();
                    bpsm.game.main.GameMidlet.config.values[2] = message.getDataInput().readInt();
                    bpsm.game.main.GameMidlet.config.setName(LoginScreen.getInstance().nameField.getText());
                    // The account is saved and loginCount increased only after every field has
                    // been read, so a truncated packet throws before saving.
                    LoginScreen.getInstance().saveAccount();
                    bpsm.game.main.GameCanvas.loginCount++;
                    Loader.load();
                    // The saved settings first, so that the city map starts its music at the
                    // saved volume.
                    SettingsScreen.getInstance().loadSettings();
                    // With currentLayer at -1, emotes are reset instead of showing the lobby.
                    if (Sprites.currentLayer == -1) {
                        Emotes.getInstance().reset();
                    } else {
                        Lobby.getInstance().show();
                    }
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads a ranking reply into FriendList list 1: a byte total first, then players until the
     * stream ends. The total is stored whether or not any players came. If none came but the total
     * is nonzero, sendStrongestList(0) is sent again and the list is left untouched.
     */
    public static void handleStrongestList(Packet pkt) throws IOException {
        byte listSize = pkt.getDataInput().readByte();
        Vector contentItems = new Vector();
        while (pkt.getDataInput().available() > 0) {
            Actor item = new Actor();
            item.id = pkt.getDataInput().readInt();
            item.setName(pkt.getDataInput().readUTF());
            item.setLevel(pkt.getDataInput().readInt());
            item.setRank(0);
            byte itemCount = pkt.getDataInput().readByte();
            for (int i = 0; i < itemCount; i++) {
                item.addItem(new ShortValue(pkt.getDataInput().readShort()));
            }
            // The tail of each entry depends on the local map. On the farm map it is two bytes for
            // level and progress; elsewhere it is one int passed to setCash, so the client and
            // server must agree on mapId.
            if (GameState.mapId == GameState.FARM_MAP) {
                item.level = pkt.getDataInput().readByte();
                item.progress = pkt.getDataInput().readByte();
            } else {
                item.setCash(pkt.getDataInput().readInt());
            }
            item.hidden = true;
            contentItems.addElement(item);
        }
        bpsm.game.main.GameCanvas.closeDialog();
        FriendList.getInstance().slots[FriendList.getInstance().offset / 4] = listSize;
        // For example, a total of 5 with no entries sends sendStrongestList(0) and returns, while
        // a total of 0 with no entries sets an empty list.
        if (contentItems.size() == 0 && listSize != 0) {
            MessageSender.getInstance().sendStrongestList(0);
            return;
        }
        FriendList.getInstance().setList(1, contentItems, bpsm.game.main.GameCanvas.currentScreen);
        if (bpsm.game.main.GameCanvas.currentScreen != FriendList.getInstance()) {
            FriendList.getInstance().refresh();
        }
    }

    /**
     * Same layout and flow as handleStrongestList, except that the total goes into counts at
     * offset/2, the list into slot 0, and an empty reply re-sends sendRichestList(0).
     */
    public static void handleRichestList(Packet pkt) throws IOException {
        byte listSize = pkt.getDataInput().readByte();
        Vector contentItems = new Vector();
        while (pkt.getDataInput().available() > 0) {
            Actor item = new Actor();
            item.id = pkt.getDataInput().readInt();
            item.setName(pkt.getDataInput().readUTF());
            item.setLevel(pkt.getDataInput().readInt());
            item.setRank(0);
            byte itemCount = pkt.getDataInput().readByte();
            for (int i = 0; i < itemCount; i++) {
                item.addItem(new ShortValue(pkt.getDataInput().readShort()));
            }
            if (GameState.mapId == GameState.FARM_MAP) {
                item.level = pkt.getDataInput().readByte();
                item.progress = pkt.getDataInput().readByte();
            } else {
                item.setCash(pkt.getDataInput().readInt());
            }
            item.hidden = true;
            contentItems.addElement(item);
        }
        bpsm.game.main.GameCanvas.closeDialog();
        FriendList.getInstance().counts[FriendList.getInstance().offset / 2] = listSize;
        if (contentItems.size() == 0 && listSize != 0) {
            MessageSender.getInstance().sendRichestList(0);
            return;
        }
        FriendList.getInstance().setList(0, contentItems, bpsm.game.main.GameCanvas.currentScreen);
        if (bpsm.game.main.GameCanvas.currentScreen != FriendList.getInstance()) {
            FriendList.getInstance().refresh();
        }
    }
}
