package bpsm.game2;

public final class BoardGamesRequests {

    /** Singleton instance */
    private static BoardGamesRequests instance;

    /** Game server connection */
    private ServerConnection connection = ServerConnection.getInstance();

    /** Current packet being built */
    private DataBuffer packet;

    /**
     * Lazy singleton getter.
     */
    public static BoardGamesRequests getInstance() {
        if (instance == null) {
            instance = new BoardGamesRequests();
        }
        return instance;
    }

    /**
     * Send the current packet.
     */
    private void send() {
        // Streams are closed right after the packet is handed over, so each packet is sent once.
        connection.send(packet);
        packet.closeStreams();
    }

    /**
     * Send 4 command bytes.
     * Packet type 0x15 (21).
     */
    public final void sendQuad(byte b1, byte b2, byte b3, byte b4) {
        packet = new DataBuffer((byte) 21);
        try {
            packet.output().writeByte(b1);
            packet.output().writeByte(b2);
            packet.output().writeByte(b3);
            packet.output().writeByte(b4);
        } catch (Exception e) {
            // Only this method prints write errors. Every method still sends whatever was written.
            e.printStackTrace();
        }
        send();
    }

    /**
     * Send a pair of command bytes.
     * Packet type 0x1B (27).
     */
    public final void sendPair(byte b1, byte b2) {
        packet = new DataBuffer((byte) 27);
        try {
            packet.output().writeByte(b1);
            packet.output().writeByte(b2);
        } catch (Exception e) {}
        send();
    }

    /**
     * Send two command bytes followed by 6 parameters, written as bytes.
     * Packet type 0x16 (22).
     */
    public final void sendOrder(byte b1, byte b2, int p1, int p2, int p3, int p4, int p5, int p6) {
        packet = new DataBuffer((byte) 22);
        try {
            packet.output().writeByte(b1);
            packet.output().writeByte(b2);
            // Parameters go out as p5, p6, then p1 to p4. Each keeps only its low 8 bits, e.g. 300
            // becomes 44.
            packet.output().writeByte(p5);
            packet.output().writeByte(p6);
            packet.output().writeByte(p1);
            packet.output().writeByte(p2);
            packet.output().writeByte(p3);
            packet.output().writeByte(p4);
        } catch (Exception e) {}
        send();
    }

    /**
     * Send a flag command (boolean).
     * Packet type 0x18 (24).
     */
    public final void sendFlag(byte b1, byte b2, boolean flag) {
        packet = new DataBuffer((byte) 24);
        try {
            packet.output().writeByte(b1);
            packet.output().writeByte(b2);
            // The flag is written as a single byte, 1 for true and 0 for false.
            packet.output().writeBoolean(flag);
        } catch (Exception e) {}
        send();
    }
}
