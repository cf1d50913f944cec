package bpsm.game2;

public final class TienLenRequests {

    /** Singleton instance */
    private static TienLenRequests instance;

    /** Connection to the game server */
    private ServerConnection connection = ServerConnection.getInstance();

    /**
     * Holds the last packet built. send transmits and closes whatever is stored here.
     */
    DataBuffer packet;

    /**
     * Lazy singleton getter.
     *
     * @return singleton TienLenRequests
     */
    public static TienLenRequests getInstance() {
        if (instance == null) {
            instance = new TienLenRequests();
        }
        return instance;
    }

    /**
     * Send the current packet through the game connection.
     */
    public final void send() {
        connection.send(packet);
        // Streams are closed only after the connection has taken the packet.
        packet.closeStreams();
    }

    /**
     * Send a pair of bytes.
     * Packet type 0x31 (49).
     *
     * @param data the data byte
     * @param action action code
     */
    public final void sendPair(byte data, byte action) {
        packet = new DataBuffer((byte) 49);
        // Write failures are swallowed, so a partly written packet is still sent.
        try {
            packet.output().writeByte(data);
            packet.output().writeByte(action);
        } catch (Exception e) {}
        send();
    }

    /**
     * Send two bytes followed by a length-prefixed byte array.
     * Packet type 0x15 (21).
     *
     * @param data primary data byte
     * @param command command code
     * @param params byte array to serialize
     */
    public final void sendList(byte data, byte command, byte[] params) {
        packet = new DataBuffer((byte) 21);
        try {
            packet.output().writeByte(data);
            packet.output().writeByte(command);
            // Only the low 8 bits of the length go out, e.g. a length of 256 is sent as 0.
            // write(int) likewise keeps each element's low byte.
            packet.output().writeByte(params.length);
            for (int i = 0; i < params.length; i++) {
                packet.output().write(params[i]);
            }
        } catch (Exception e) {}
        send();
    }
}
