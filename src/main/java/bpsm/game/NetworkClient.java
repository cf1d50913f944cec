/*
 * Builds one request per call and hands it to the shared ServerConnection. Each method replaces
 * the packet field with a fresh DataStreamBuffer of its kind, writes its fields in the order the
 * server reads them back, then send() passes it on and closes it. An IOException while writing is
 * swallowed and the packet is still sent. The two table methods skip this buffer and forward to
 * PacketSender.
 */
package bpsm.game;

import java.io.IOException;

/**
 * Park requests. Each request uses the kind of the park reply it asks for.
 */
public final class NetworkClient {
    /**
     * Fetched when the client is built, and every request here goes through it.
     */
    private ServerConnection network = ServerConnection.getInstance();

    private static NetworkClient instance;

    /**
     * Holds only the request being built, and each method overwrites it before writing.
     */
    private DataStreamBuffer packet;

    public static NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    private void send() {
        network.send(packet);
        // Closed right after the hand-off; the next request makes a new buffer.
        packet.close();
    }

    /**
     * Joins park map mapId at area cell; -1 lets the server pick the area.
     */
    public final void joinArea(int mapId, int cell) {
        packet = new DataStreamBuffer((byte) 50);
        try {
            // writeByte keeps only the low 8 bits, so a mapId or cell of -1 goes out as 0xFF.
            packet.getDataOutput().writeByte(mapId);
            packet.getDataOutput().writeByte(cell);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendMove(int x, int y, int dir) {
        packet = new DataStreamBuffer((byte) 54);
        try {
            // Coordinates go out as 16-bit values, so anything past 32767 wraps.
            packet.getDataOutput().writeShort(x);
            packet.getDataOutput().writeShort(y);
            packet.getDataOutput().writeByte(dir);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendChat(String text) {
        packet = new DataStreamBuffer((byte) 55);
        try {
            // writeUTF prefixes a two-byte length, and text whose encoding is longer than 65535
            // bytes throws.
            packet.getDataOutput().writeUTF(text);
        } catch (IOException e) {
        }
        send();
    }

    public final void buyItem(int targetId, int itemId, int currency) {
        packet = new DataStreamBuffer((byte) 58);
        try {
            packet.getDataOutput().writeInt(targetId);
            packet.getDataOutput().writeShort(itemId);
            packet.getDataOutput().writeByte(currency);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendInteraction(int targetId, int code) {
        packet = new DataStreamBuffer((byte) 59);
        try {
            packet.getDataOutput().writeInt(targetId);
            packet.getDataOutput().writeShort(code);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendFriendRequest(int id) {
        packet = new DataStreamBuffer((byte) -21);
        try {
            packet.getDataOutput().writeInt(id);
        } catch (IOException e) {
        }
        send();
    }

    public final void addFriend(int id, boolean accept) {
        packet = new DataStreamBuffer((byte) -19);
        try {
            packet.getDataOutput().writeInt(id);
            // The accept flag is written as one byte.
            packet.getDataOutput().writeBoolean(accept);
        } catch (IOException e) {
        }
        send();
    }

    public final void requestInfo(int id) {
        packet = new DataStreamBuffer((byte) -22);
        try {
            packet.getDataOutput().writeInt(id);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * This overload, sendCommand and sendParkRequest all just call joinArea.
     */
    public final void send(int mapId, int cell) {
        joinArea(mapId, cell);
    }

    public final void sendCommand(int mapId, int cell) {
        joinArea(mapId, cell);
    }

    public final void sendParkRequest(int mapId, int cell) {
        joinArea(mapId, cell);
    }

    public final void leaveTable(byte room, byte table) {
        PacketSender.getInstance().leaveTable(room, table);
    }

    public final void placeBet(byte room, byte table, int fee) {
        // The fee goes out as the table value.
        PacketSender.getInstance().setTableValue(room, table, fee);
    }
}
