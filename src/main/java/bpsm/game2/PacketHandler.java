/*
 * Turns incoming server packets into client state and screen changes. handlePacket works in two
 * stages: a first switch on the packet type reads the body and acts on it. The packet then goes to
 * board.onResult when a TableCallback is set, or else to a second switch that handles type -5 and
 * the -4 login reply. An exception in the first stage is printed and does not stop the second.
 * onDisconnected resets the UI, and the two static handlers parse paged player lists into
 * GameState.
 */
package bpsm.game2;

import bpsm.game2.main.GameMidlet;
import bpsm.game2.main.GameUi;

import java.io.IOException;
import java.util.Vector;

public final class PacketHandler {

    /**
     * Handed to the store-link and registration actions built for types -7 and -30, so they all
     * share this one dispatcher.
     */
    public MessageDispatcher session = new MessageDispatcher();
    private static PacketHandler instance;
    /**
     * When non-null, it receives every packet after the first stage and takes the place of the
     * second stage; case -1 also switches handlers only while it is set.
     */
    public TableCallback board;

    /**
     * Lazily creates the single shared handler; case -1 reads board through it, so the board on
     * this shared instance is the one that counts.
     */
    public static PacketHandler getInstance() {
        if (instance == null)
            instance = new PacketHandler();
        return instance;
    }

    /**
     * Closes any dialog and resets maxUsers to 8, the same field that case -1 compares and
     * overwrites. Off the login screen the message carries ResetAccountAction; on it, the message
     * has no action. Then it deactivates the selection menu, clears queued popups and calls
     * ResetHelper.reset.
     */
    public final void onDisconnected() {
        GameUi.closeDialog();
        GameMidlet.maxUsers = 8;
        if (GameUi.currentScreen != LoginScreen.instance) {
            GameUi.showMessage("Mất kết nối", new ResetAccountAction());
        } else {
            GameUi.showMessage("Mất kết nối.");
        }
        GameUi.selectionMenu.active = false;
        GameUi.popups.removeAllElements();
        ResetHelper.reset();
    }

    /**
     * Each case reads the body through message.input() in the exact field order the server writes
     * it. A short read throws into the catch below and leaves the rest of that case undone.
     */
    public final void handlePacket(DataBuffer message) {
        try {
            switch (message.type) {
                default:
                    break;

                // -42: a record count byte, then per record a short, five strings, and a nested
                // list of byte triples.
                case -42:
                    Vector records = new Vector();
                    byte recordCount = message.input().readByte();
                    for (int n = 0; n < recordCount; n++) {
                        ItemData2 record = new ItemData2();
                        // Discards a short that precedes the strings, keeping the later reads
                        // aligned.
                        message.input().readShort();
                        record.name = message.input().readUTF();
                        record.subtitle = message.input().readUTF();
                        record.hint = message.input().readUTF();
                        record.value = message.input().readUTF();
                        record.label = message.input().readUTF();
                        record.entries = new Vector();
                        // Each record carries its own count of (kind, column, row) triples, read
                        // straight after its five strings.
                        byte partCount = message.input().readByte();
                        for (int m = 0; m < partCount; m++) {
                            ByteRecord triple = new ByteRecord();
                            triple.kind = message.input().readByte();
                            triple.column = message.input().readByte();
                            triple.row = message.input().readByte();
                            record.entries.addElement(triple);
                        }
                        records.addElement(record);
                    }
                    // Reached only after every record parses, so an exception midway leaves
                    // Sprites without the new list.
                    Sprites.setRecords(records);
                    break;

                // -36: an int and a short, passed to SocialScreen.removeItem.
                case -36:
                    int playerIndex = message.input().readInt();
                    short value = message.input().readShort();
                    SocialScreen.getInstance().removeItem(playerIndex, value);
                    break;

                // -35: the dialog and the creation screen close whether or not creation succeeded.
                // Only success sets status 1 and enters the city map.
                case -35:
                    boolean created = message.input().readBoolean();
                    GameUi.closeDialog();
                    CharacterCreateScreen.close();
                    if (created) {
                        GameMidlet.config.status = 1;
                        CityMapScreen.getInstance().enterScreen();
                        break;
                    }
                    GameUi.showMessage("Tạo nhân vật không thành công.");
                    break;

                // -33: an int amount and a kind byte.
                case -33:
                    int amount = message.input().readInt();
                    byte kind = message.input().readByte();
                    if (kind == 1) {
                        GameUi.showValueEffect(amount, GameMidlet.config.posX, GameMidlet.config.posY, -1);
                        // Example: id 100 plus amount 25 gives 125, and a negative amount lowers
                        // it.
                        GameMidlet.config.setId(GameMidlet.config.getId() + amount);
                        break;
                    }
                    // Kind 2 adds to attributes[2] without a visual effect; any other kind is read
                    // and then ignored.
                    if (kind == 2)
                        GameMidlet.config.attributes[2] += amount;
                    break;

                // -7: dialog text and a URL; OK opens the URL through OpenStoreUrlAction and the
                // second item closes the dialog.
                case -7:
                    String s5 = message.input().readUTF();
                    String url = message.input().readUTF();
                    Action action = new OpenStoreUrlAction(session, url);

                    Vector menuItems = new Vector();
                    menuItems.addElement(new MenuItem("OK", action));
                    menuItems.addElement(new MenuItem("Đóng", new DeclineStoreUrlAction(session)));

                    // Deactivates the selection menu before the two-item dialog is shown.
                    GameUi.selectionMenu.active = false;
                    GameUi.showMenuDialog(s5, menuItems);
                    // Stays set until a later -1 packet arrives while maxUsers still holds 9.
                    MessageDispatcher.suppressed = true;
                    break;

                // byte4 is the new state. maxUsers keeps the previous one until it is overwritten
                // after the nested switch, so the tests for 9 and 3 below look at the state being
                // left.
                case -1:
                    byte byte4 = message.input().readByte();
                    new StringBuffer("on get handler: ").append(byte4).toString();
                    if (GameMidlet.maxUsers == 9)
                        MessageDispatcher.suppressed = false;
                    // Handlers switch only while a board is set; without one, only maxUsers
                    // changes.
                    if (PacketHandler.getInstance().board != null)
                        switch (byte4) {
                            case 3:
                                HallHandler.init();
                                SocialScreen.getInstance().runPendingAction();
                                break;

                            case 9:
                                ParkHandler.install();
                                // When the previous state was 3, joins area 10. Otherwise a queued
                                // shop action joins area 12 for shop categories above 3 and area 9
                                // for the rest, then is cleared to -1 so it runs once.
                                if (GameMidlet.maxUsers == 3) {
                                    ParkRequests.getInstance().joinArea(10, -1);
                                    break;
                                }
                                if (SocialScreen.queuedAction != -1) {
                                    ItemShopScreen is2 = ItemShopScreen.getInstance();
                                    if (is2.category > 3)
                                        ParkRequests.getInstance().joinArea(12, -1);
                                    else
                                        ParkRequests.getInstance().joinArea(9, -1);
                                    SocialScreen.queuedAction = -1;
                                } else {
                                    CityMapScreen.getInstance().activateSelected();
                                }
                                break;

                            case 10:
                                FarmHandler.register();
                                // With targetId -1 the farm data is requested from the server.
                                // With any other value, the farm screen is built and shown at once
                                // on background 15.
                                if (ResetHelper.targetId == -1) {
                                    FarmRequests.getInstance().requestFarmData();
                                }else{
                                	GameUi.background.load(15);
                                	FarmScreen.create();
                                	FarmScreen.getInstance().show();
                                    GameUi.closeDialog();
                                }
                                break;

                            case 8:
                                CityHandler.install();
                                // A queued shop action opens the item shop for the player's own
                                // character; queuedAction is not reset here, unlike in state 9.
                                if (SocialScreen.queuedAction != -1) {
                                    ItemShopScreen.getInstance().open(SocialScreen.queuedAction, GameMidlet.config);
                                    ItemShopScreen.getInstance().activate();
                                    ItemShopScreen.getInstance().enterScreen();
                                    ItemShopScreen.getInstance().openFor(GameMidlet.config);
                                } else {
                                    GameUi.closeDialog();
                                    CityMapScreen.getInstance().enterScreen();
                                }
                                break;
                            default:
                                break;
                        }
                    // Written only after the nested switch, for the reason given at the top of
                    // this case.
                    GameMidlet.maxUsers = byte4;
                    break;

                // Java evaluates arguments left to right, so the int and the two strings are read
                // in wire order.
                case -6:
                    MessageDispatcher.dispatch(message.input().readInt(), message.input().readUTF(),
                            message.input().readUTF());
                    break;

                // An id of -1 means no profile follows, and only a failure message is shown.
                case 34:
                    int id = message.input().readInt();
                    if (id != -1) {
                        String s12 = message.input().readUTF();
                        int nCoin = message.input().readInt();
                        // Discards a short that sits between the coin count and the points.
                        message.input().readShort();
                        int points = message.input().readInt();
                        int nWins = message.input().readInt();
                        int nDefeats = message.input().readInt();
                        int nDraws = message.input().readInt();
                        int nQuits = message.input().readInt();
                        // A throwaway Character exists only to turn the points into level2 and
                        // progress through setExp.
                        Character character = new Character();
                        character.setExp(points);

                        // Produces text like "Tên: X. Tiền: 500$. Level: 3+40%. Thắng: 2. ...",
                        // with the win, loss, draw and quit counts at the end.
                        String s6 = new StringBuffer("Tên: ").append(s12).append(". ").append("Tiền: ").append(nCoin).append("$. Level: ").append(character.level2).append(
                                "+").append(character.progress).append("%. ").append("Thắng").append(": ").append(nWins).append(". ").append("Thua").append(": ").append(nDefeats).append(". ").append("Hòa").append(": ").append(nDraws).append(". ").append("Bỏ cuộc").append(": ").append(nQuits).toString();
                        GameUi.showMessage(s6);
                    } else {
                        GameUi.showMessage("Không thể xem thông tin");
                    }
                    break;

                // The shared Notification instance gets the new text and is appended to the popup
                // queue.
                case -8:
                    String message2 = message.input().readUTF();
                    Notification s = Notification.getInstance();
                    s.setText(message2);
                    GameUi.popups.addElement(s);
                    break;

                case -9:
                    GameUi.showMessage(message.input().readUTF());
                    break;

                case -10:
                    String msg = message.input().readUTF();
                    GameUi.showAlert(msg, true);
                    break;

                // -18: a short player count; each player has level, name, gender, an item-count
                // byte with that many short ids, and then a visibility byte.
                case -18:
                    short count = message.input().readShort();
                    Vector result = new Vector();
                    for (int i = 0; i < count; i++) {
                        Character player = new Character();
                        player.level = message.input().readInt();
                        player.setName(message.input().readUTF());
                        player.gender = message.input().readByte();
                        byte byte2 = message.input().readByte();
                        for (int k = 0; k < byte2; k++)
                            player.addItem(new ShortValue(message.input().readShort()));

                        // Only -2 leaves the player visible; every other value marks it hidden.
                        player.hidden = message.input().readByte() != -2;
                        SocialScreen.getInstance().loadAvatar(player);
                        result.addElement(player);
                    }

                    // List kind 2 is shown over the current screen after the loading dialog
                    // closes.
                    GameUi.closeDialog();
                    GameState.getInstance().showList(2, result, GameUi.currentScreen);
                    break;

                // -19: level, name and a boolean answer, passed to respondFriendRequest.
                case -19:
                    Character boy = new Character();
                    boy.level = message.input().readInt();
                    boy.name = message.input().readUTF();
                    boolean reason = message.input().readBoolean();
                    SocialScreen.getInstance().respondFriendRequest(boy, reason);
                    break;

                // -21: level and name of the player asking, passed to askFriendship.
                case -21:
                    Character ply = new Character();
                    ply.level = message.input().readInt();
                    ply.name = message.input().readUTF();

                    SocialScreen.getInstance().askFriendship(ply);
                    break;

                // A playerId of -1 carries no stats, so the seven bytes are not read and a
                // ByteRecord with default fields is passed on. Otherwise the byte order matches
                // the -4 login reply, without the int that sits there between row and kind.
                case -22:
                    final int playerId = message.input().readInt();
                    ByteRecord data = new ByteRecord();
                    if (playerId != -1) {
                        data.extra = message.input().readByte();
                        data.row = message.input().readByte();
                        data.kind = message.input().readByte();
                        data.tier = message.input().readByte();
                        data.column = message.input().readByte();
                        data.rank = message.input().readByte();
                        data.slot = message.input().readByte();
                    }
                    SocialScreen.getInstance().onStatsUpdate(playerId, data);
                    GameUi.closeDialog();
                    break;

                // No count is sent: triples are read until the stream reports no bytes left, so
                // the item count follows from the packet length. A truncated triple throws and
                // skips setItems and onEnter.
                case -23:
                    Vector items = new Vector();
                    while (message.input().available() > 0) {
                        TextTriple attribute = new TextTriple();
                        attribute.title = message.input().readUTF();
                        attribute.value = message.input().readUTF();
                        attribute.hint = message.input().readUTF();
                        items.addElement(attribute);
                    }
                    ItemListScreen.getInstance().setItems(items);
                    ItemListScreen.getInstance().onEnter(GameUi.currentScreen);
                    GameUi.closeDialog();
                    break;

                // -30: game id, an availability flag, an SMS prefix and an SMS number.
                case -30:
                    final String gameId = message.input().readUTF();
                    final boolean available = message.input().readBoolean();
                    final String smsPrefix = message.input().readUTF();
                    final String smsNumber = message.input().readUTF();
                    GameUi.closeDialog();
                    if (!available) {
                        GameUi.showMessage("Game ID này đã bị người khác sử dụng. Xin chọn Game ID khác.");
                        break;
                    }

                    Action action3 = new RegisterSuccessAction(session, smsPrefix, gameId, smsNumber);

                    Action action2 = new RegisterFailedAction(session);

                    GameMidlet.sendSms(new StringBuffer(String.valueOf(smsPrefix)).append(gameId).toString(),
                            new StringBuffer("sms://").append(smsNumber).toString(), action3, action2);
                    break;
            }
        } catch (Exception ioexception) {
            ioexception.printStackTrace();
        }
        // The board receives every packet, including types already handled above; the second
        // switch runs only when no board is set.
        if (board != null)
            board.onResult(message);
        else
            try {
                switch (message.type) {
                    default:
                        break;

                    // -5: one string shown as an alert.
                    case -5:
                        String s2 = message.input().readUTF();
                        GameUi.showAlert(s2, true);
                        break;

                    // -4: builds a fresh Character that becomes both config and mainCharacter, so
                    // the two fields refer to one object.
                    case -4:
                        GameMidlet.config = new Character();
                        GameMidlet.mainCharacter = GameMidlet.config;
                        GameMidlet.config.level = message.input().readInt();
                        // The name comes from the login screen's user field, not from the packet,
                        // and is set again after parsing.
                        GameMidlet.config.setName(LoginScreen.getInstance().userField.getText());
                        byte byte9 = message.input().readByte();
                        GameMidlet.config.itemIds = new Vector();
                        for (int i4 = 0; i4 < byte9; i4++)
                            GameMidlet.config.addItem(new ShortValue(message.input().readShort()));
                        // status is set to the item count just read.
                        GameMidlet.config.status = byte9;

                        GameMidlet.config.gender = message.input().readByte();
                        // The gameData bytes arrive interleaved with config fields, and the id int
                        // sits between row and kind.
                        GameMidlet.gameData.extra = message.input().readByte();
                        GameMidlet.gameData.row = message.input().readByte();
                        GameMidlet.config.setId(message.input().readInt());
                        GameMidlet.gameData.kind = message.input().readByte();
                        GameMidlet.gameData.tier = message.input().readByte();
                        GameMidlet.gameData.column = message.input().readByte();
                        GameMidlet.gameData.rank = message.input().readByte();
                        GameMidlet.gameData.slot = message.input().readByte();
                        GameMidlet.config.attributes[2] = message.input().readInt();
                        GameMidlet.config.setName(LoginScreen.getInstance().userField.getText());
                        LoginScreen.getInstance().close();
                        // loginCount goes up once for each -4 reply that parses fully up to this
                        // point.
                        GameUi.loginCount++;
                        CityHandler.install();
                        // The saved settings first, so that the city map starts its music at the
                        // saved volume.
                        SettingsScreen.getInstance().loadSettings();
                        // A selectedId of -1 routes to CharacterRequests.show instead of the city
                        // map.
                        if (Sprites.selectedId == -1)
                            CharacterRequests.getInstance().show();
                        else
                            CityMapScreen.getInstance().enterScreen();
                        break;
                }
            } catch (Exception ioexception2) {
                ioexception2.printStackTrace();
                return;
            }
    }

    /**
     * Parses one page of the strongest list: a total byte, then player entries until the stream is
     * empty. Each entry holds level, name, id and an item count with short ids. On map 14 it ends
     * with two bytes for level2 and progress; elsewhere it ends with an int that setExp turns into
     * them. Malformed input throws IOException to the caller.
     */
    public static void handleRoomList(DataBuffer message) throws IOException {
        byte totalInRoom = message.input().readByte();

        Vector players = new Vector();
        while (message.input().available() > 0) {
            Character character = new Character();
            character.level = message.input().readInt();
            character.setName(message.input().readUTF());
            character.setId(message.input().readInt());
            // Every listed player starts with status 0 and ends up hidden.
            character.status = 0;

            int em = message.input().readByte();
            for (int k = 0; k < em; k++)
                character.addItem(new ShortValue(message.input().readShort()));

            if (MapScene.currentMapId == 14) {
                character.level2 = message.input().readByte();
                character.progress = message.input().readByte();
            } else {
                character.setExp(message.input().readInt());
            }
            character.hidden = true;
            players.addElement(character);
        }
        GameUi.closeDialog();
        // Totals are cached per group of four pages: page 6 stores into strongestCounts[1].
        GameState.getInstance().strongestCounts[GameState.getInstance().page / 4] = totalInRoom;
        // An empty page with a nonzero total is answered by requesting strongest page 0; a total
        // of 0 shows the empty list.
        if (players.size() == 0 && totalInRoom != 0) {
            HallRequests.getInstance().requestStrongestList(0);
        } else {
            GameState.getInstance().showList(1, players, GameUi.currentScreen);
            // Opens GameState only when it is not already the current screen.
            if (GameUi.currentScreen != GameState.getInstance())
                GameState.getInstance().open();
        }
    }

    /**
     * Same wire layout as handleRoomList, but for the richest list, whose page is shown as list
     * kind 0.
     */
    public static void handleRoomState(DataBuffer message) throws IOException {
        byte totalInRoom = message.input().readByte();

        Vector players = new Vector();
        while (message.input().available() > 0) {
            Character character = new Character();
            character.level = message.input().readInt();
            character.setName(message.input().readUTF());
            character.setId(message.input().readInt());
            character.status = 0;

            int em = message.input().readByte();
            for (int k = 0; k < em; k++)
                character.addItem(new ShortValue(message.input().readShort()));

            if (MapScene.currentMapId == 14) {
                character.level2 = message.input().readByte();
                character.progress = message.input().readByte();
            } else {
                character.setExp(message.input().readInt());
            }
            character.hidden = true;
            players.addElement(character);
        }
        GameUi.closeDialog();
        // Grouped by two pages here, not four: page 5 stores into richestCounts[2].
        GameState.getInstance().richestCounts[GameState.getInstance().page / 2] = totalInRoom;
        // An empty page with a nonzero total falls back to requesting richest page 0.
        if (players.size() == 0 && totalInRoom != 0) {
            HallRequests.getInstance().requestRichestList(0);
        } else {
            GameState.getInstance().showList(0, players, GameUi.currentScreen);
            if (GameUi.currentScreen != GameState.getInstance())
                GameState.getInstance().open();
        }
    }
}
