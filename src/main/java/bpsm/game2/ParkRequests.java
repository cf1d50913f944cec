/*
 * Sends park requests to the server. Each public method puts a new packet in the single packet
 * field and writes that request's fields in a fixed order. It then calls flush, which sends the
 * packet and closes it. An IOException while writing is caught and dropped, and the packet is
 * still sent with whatever was written before it.
 */
package bpsm.game2;

import java.io.IOException;

/**
 * Lazily created singleton that sends the park requests. Each request uses the same type as the
 * park handler's reply to it.
 */
public final class ParkRequests {
    /**
     * Taken once, when the singleton is first created, and used for every request.
     */
    private ServerConnection connection = ServerConnection.getInstance();
    private DataBuffer packet;
    private static ParkRequests instance;

    public static ParkRequests getInstance() {
        if (instance == null)
            instance = new ParkRequests();
        return instance;
    }

    /**
     * Sends first and closes the streams afterwards. The next request makes a new packet.
     */
    private void flush() {
        connection.send(packet);
        packet.closeStreams();
    }

    /**
     * Joins a park and an area in it; area -1 lets the server pick one.
     */
    public final void joinArea(int park, int area) {
        // writeByte keeps only the low 8 bits, so area -1 goes out as 0xFF and reads back as -1
        // when the byte is read as signed.
        packet = new DataBuffer((byte) 50);
        try {
            packet.output().writeByte(park);
            packet.output().writeByte(area);
        } catch (IOException e) {
        }
        flush();
    }

    public final void sendMove(int x, int y, int dir) {
        packet = new DataBuffer((byte) 54);
        try {
            // writeShort keeps the low 16 bits of each coordinate, and writeByte keeps the low 8
            // bits of the direction.
            packet.output().writeShort(x);
            packet.output().writeShort(y);
            packet.output().writeByte(dir);
        } catch (IOException e) {
        }
        flush();
    }

    public final void sendChat(String text) {
        packet = new DataBuffer((byte) 55);
        try {
            // writeUTF writes a two-byte length first. Text longer than 65535 encoded bytes throws
            // UTFDataFormatException, which is caught here.
            packet.output().writeUTF(text);
        } catch (IOException e) {
        }
        flush();
    }

    public final void buy(int targetId, short spriteId, int currency) {
        // Writes target, sprite and currency; ParkHandler reads the type 58 reply.
        packet = new DataBuffer((byte) 58);
        try {
            packet.output().writeInt(targetId);
            packet.output().writeShort(spriteId);
            packet.output().writeByte(currency);
        } catch (IOException e) {
        }
        flush();
    }

    /**
     * Buys a park shop item; the answer is -38 with the item id and the new cash.
     */
    public final void buyShopItem(short itemId) {
        packet = new DataBuffer((byte) -38);
        try {
            packet.output().writeShort(itemId);
        } catch (IOException e) {
        }
        flush();
    }

    public final void sendAction(int targetId, int code) {
        packet = new DataBuffer((byte) 59);
        try {
            packet.output().writeInt(targetId);
            packet.output().writeShort(code);
        } catch (IOException e) {
        }
        flush();
    }

    public final void respond(int id, boolean accept) {
        packet = new DataBuffer((byte) -19);
        try {
            packet.output().writeInt(id);
            // writeBoolean writes one byte: 1 to accept, 0 to refuse.
            packet.output().writeBoolean(accept);
        } catch (IOException e) {
        }
        flush();
    }

    public final void sendFriendRequest(int id) {
        packet = new DataBuffer((byte) -21);
        try {
            packet.output().writeInt(id);
        } catch (IOException e) {
        }
        flush();
    }

    public final void requestInfo(int id) {
        packet = new DataBuffer((byte) -22);
        try {
            packet.output().writeInt(id);
        } catch (IOException e) {
        }
        flush();
    }
}
