package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The game hall (service 3): its packet handler, installed when the server switches to the hall,
 * and the table being played. It reads the hall's answers and what is common to every table; the
 * rest goes on to board, the handler of the game chosen (TienLenHandler for Tiến lên,
 * PhomHandler for Phỏm, BoardGamesHandler for the board games).
 */
public final class HallHandler implements TableCallback {
    public static Game activeTable;
    public static final HallHandler dispatcher = new HallHandler();
    public TableCallback board;

    /**
     * Forgets the table and the game of the last session when the hall is entered, takes the
     * hall's packets from then on, and sets up the game chosen on the hall square
     * (SocialScreen.pendingCommand, in the order of GameStrings.gameNames).
     */
    public static void init() {
        activeTable = null;
        dispatcher.board = null;
        PacketHandler.getInstance().board = dispatcher;
        switch (SocialScreen.pendingCommand) {
            case 0:
                TienLenHandler.init();
                break;
            case 1:
                PhomHandler.init();
                break;
            case 2:
                BoardGamesHandler.enterMode(0);
                break;
            default:
                BoardGamesHandler.enterMode(1);
        }
    }

    /**
     * A seat: i id (-1 for an empty one); a player goes on with U name, i money, i experience,
     * z ready, b n, n × s item.
     */
    private static Character readSeat(DataInputStream in) throws IOException {
        Character player = new Character();
        player.level = in.readInt();
        player.setName(player.level == -1 ? "" : in.readUTF());
        if (player.level != -1) {
            player.setId(in.readInt());
            player.setExp(in.readInt());
            player.hidden = in.readBoolean();
            for (int n = in.readByte(); n > 0; n--) {
                player.addItem(new ShortValue(in.readShort()));
            }
            SocialScreen.loadAvatar(player);
            player.sortItems();
        }
        return player;
    }

    public final void onResult(DataBuffer packet) {
        try {
            DataInputStream in = packet.input();
            switch (packet.type) {
                case 6: {
                    // The rooms of the game (answers 61 and 6): b n, n × (b number, b status 0..2,
                    // b level).
                    Vector rooms = new Vector();
                    for (int n = in.readByte(); n > 0; n--) {
                        CellInfo room = new CellInfo();
                        room.kind = in.readByte();
                        room.status = in.readByte();
                        room.level = in.readByte();
                        rooms.addElement(room);
                    }
                    RoomListScreen.getInstance().setRooms(rooms);
                    RoomListScreen.getInstance().enterScreen();
                    GameCanvas.closeDialog();
                    return;
                }
                case 7: {
                    // The tables of a room (answers 7 and 30): b room, b n, n × (b number,
                    // b players seated, b players wanted, z playing, z locked, i bet).
                    TableListScreen screen = TableListScreen.getInstance();
                    screen.roomId = in.readByte();
                    Vector tables = new Vector();
                    for (int n = in.readByte(); n > 0; n--) {
                        TableInfo table = new TableInfo();
                        table.kind = in.readByte();
                        table.level = in.readByte();
                        table.slot = in.readByte();
                        table.active = in.readBoolean();
                        table.locked = in.readBoolean();
                        table.price = in.readInt();
                        table.name = GameCanvas.formatMoney(table.price);
                        tables.addElement(table);
                    }
                    screen.setTables(tables);
                    screen.enterScreen();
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
                    int bet = in.readInt();
                    Vector seats = new Vector();
                    for (int n = in.readByte(); n > 0; n--) {
                        seats.addElement(readSeat(in));
                    }
                    activeTable.setupTable(room, table, owner, bet, seats);
                    activeTable.selectTable(map);
                    activeTable.enterScreen();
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
                    if (!Game.isSameTable(in.readByte(), in.readByte())) {
                        return;
                    }
                    switch (packet.type) {
                        case 10:
                            // b seat, the player who sat down there.
                            activeTable.seatPlayer(in.readByte(), readSeat(in));
                            return;
                        case 15:
                            // i id of a player who left or was kicked.
                            Game.removePlayer(in.readInt());
                            return;
                        case 16: {
                            // i id, z ready (answers 16).
                            int id = in.readInt();
                            Game.setReady(id, in.readBoolean());
                            if (id == GameMidlet.config.level) {
                                GameCanvas.closeDialog();
                            }
                            return;
                        }
                        case 17:
                            // i id of the new owner.
                            Game.setHost(in.readInt());
                            return;
                        case 18:
                            // i id, U a line of the table's chat (answers 18).
                            Game.postChat(in.readInt(), in.readUTF());
                            return;
                        default:
                            // i the bet the owner set (answers 19).
                            activeTable.setBet(in.readInt());
                            return;
                    }
                case 30:
                    // The top lists, asked for from the room list's menu, as the farm reads them.
                    PacketHandler.handleRoomList(packet);
                    return;
                case 31:
                    PacketHandler.handleRoomState(packet);
                    return;
                default:
                    // The common packets (negative types, and the record 34) were read by
                    // PacketHandler already.
                    if (board != null && packet.type > 0 && packet.type != 34) {
                        board.onResult(packet);
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
