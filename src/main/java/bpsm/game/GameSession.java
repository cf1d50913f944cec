package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The game hall (service 3): its packet handler, installed when the server switches to the hall,
 * and the table being played. It reads the hall's answers and what is common to every table; the
 * rest goes on to the listener, the handler of the game chosen (CardGameHandler for Tiến lên,
 * CardTableHandler for Phỏm, GameMessageHandler for the board games).
 */
final class GameSession implements ResultListener {
    static Game currentTable;
    static final GameSession dispatcher = new GameSession();
    ResultListener listener;

    /**
     * Forgets the table and the game of the last session when the hall is entered, and takes the
     * hall's packets from then on.
     */
    static void clean() {
        currentTable = null;
        dispatcher.listener = null;
        MessageHandler.getInstance().fallbackHandler = dispatcher;
    }

    /**
     * The game chosen on the hall square (ParkScreen.actionType, in the order of
     * GameStrings.gameNames) sets up its seats, its tables and its handler.
     */
    private static void setUpGame() {
        switch (ParkScreen.actionType) {
            case 0:
                CardGameHandler.init();
                return;
            case 1:
                CardTableHandler.init();
                return;
            case 2:
                GameMessageHandler.switchMode(0);
                return;
            default:
                GameMessageHandler.switchMode(1);
        }
    }

    /**
     * A seat: i id (-1 for an empty one); a player goes on with U name, i money, i experience,
     * z ready, b n, n × s item.
     */
    private static Actor readSeat(DataInputStream in) throws IOException {
        Actor player = new Actor();
        player.id = in.readInt();
        player.setName(player.id == -1 ? "" : in.readUTF());
        if (player.id != -1) {
            player.setLevel(in.readInt());
            player.setCash(in.readInt());
            player.hidden = in.readBoolean();
            for (int n = in.readByte(); n > 0; n--) {
                player.addItem(new ShortValue(in.readShort()));
            }
            ParkScreen.applyPlayerSkin(player);
            player.sortItems();
        }
        return player;
    }

    public final void onResult(Packet packet) {
        try {
            DataInputStream in = packet.getDataInput();
            switch (packet.kind) {
                case 6: {
                    // The rooms of the game (answers 61 and 6): b n, n × (b number, b status 0..2,
                    // b level).
                    setUpGame();
                    Vector rooms = new Vector();
                    for (int n = in.readByte(); n > 0; n--) {
                        ByteTriple room = new ByteTriple();
                        room.a = in.readByte();
                        room.b = in.readByte();
                        room.c = in.readByte();
                        rooms.addElement(room);
                    }
                    RoomListScreen.getInstance().setRooms(rooms);
                    RoomListScreen.getInstance().onShow();
                    GameCanvas.closeDialog();
                    return;
                }
                case 7: {
                    // The tables of a room (answers 7 and 30): b room, b n, n × (b number,
                    // b players seated, b players wanted, z playing, z locked, i bet).
                    TableScreen tables = TableScreen.getInstance();
                    tables.tableId = in.readByte();
                    Vector items = new Vector();
                    for (int n = in.readByte(); n > 0; n--) {
                        TradeInfo table = new TradeInfo();
                        table.itemId = in.readByte();
                        table.category = in.readByte();
                        table.unitType = in.readByte();
                        table.owned = in.readBoolean();
                        table.locked = in.readBoolean();
                        table.price = in.readInt();
                        table.title = GameCanvas.formatMoney(table.price);
                        items.addElement(table);
                    }
                    tables.setItems(items);
                    tables.onShow();
                    GameCanvas.closeDialog();
                    return;
                }
                case 8: {
                    // Seated at a table (answers 8 and 28): b room, b table, b the map it stands
                    // on, i owner, i bet, b n, n seats.
                    byte room = in.readByte();
                    byte table = in.readByte();
                    byte map = in.readByte();
                    int owner = in.readInt();
                    int fee = in.readInt();
                    Vector seats = new Vector();
                    for (int n = in.readByte(); n > 0; n--) {
                        seats.addElement(readSeat(in));
                    }
                    currentTable.init(room, table, owner, fee, seats);
                    currentTable.startRound(map);
                    currentTable.onShow();
                    return;
                }
                case 10:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                    // What happens at a table starts with its address; other tables' news is
                    // dropped.
                    if (!Table.isTable(in.readByte(), in.readByte())) {
                        return;
                    }
                    switch (packet.kind) {
                        case 10:
                            // b seat, the player who sat down there.
                            currentTable.replaceSeat(in.readByte(), readSeat(in));
                            return;
                        case 15:
                            // i id of a player who left or was kicked.
                            Table.removePlayer(in.readInt());
                            return;
                        case 16: {
                            // i id, z ready (answers 16).
                            int id = in.readInt();
                            Table.setPlayerReady(id, in.readBoolean());
                            if (id == GameMidlet.config.id) {
                                GameCanvas.closeDialog();
                            }
                            return;
                        }
                        case 17:
                            // i id of the new owner.
                            Table.setHost(in.readInt());
                            return;
                        case 18:
                            // i id, U a line of the table's chat.
                            Table.sayInSeat(in.readInt(), in.readUTF());
                            return;
                        default:
                            // i the bet the owner set (answers 19).
                            currentTable.setEntryFee(in.readInt());
                            return;
                    }
                case 30:
                    // The top lists from "Chức năng khác", as the farm reads them.
                    MessageHandler.handleLobbyListA(packet);
                    return;
                case 31:
                    MessageHandler.handleLobbyListB(packet);
                    return;
                default:
                    if (listener != null) {
                        listener.onResult(packet);
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
