/*
 * Builds one outgoing packet at a time in the shared packet field and sends it through
 * ServerConnection. flush must follow each build and closes the buffer after sending.
 */
package bpsm.game;

public final class CardGameSender {

    private static CardGameSender instance;

    public static CardGameSender getInstance() {
        if (instance == null) {
            instance = new CardGameSender();
        }
        return instance;
    }

    private ServerConnection store = ServerConnection.getInstance();
    /**
     * Package-visible so that CardGameHandler can fill a packet of its own and then call flush.
     */
    DataStreamBuffer packet;

    public final void flush() {
        this.store.send(this.packet);
        this.packet.close();
    }

    public final void sendBytes(byte cmd, byte type, byte[] bytes) {
        this.packet = new DataStreamBuffer((byte) 21);
        try {
            this.packet.getDataOutput().writeByte(cmd);
            this.packet.getDataOutput().writeByte(type);
            // The count takes one byte, the low 8 bits of the array length.
            this.packet.getDataOutput().writeByte(bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                this.packet.getDataOutput().write(bytes[i]);
            }
        } catch (Exception e) {

        }
        // Sent even if a write failed, with whatever bytes were written.
        this.flush();
    }

    public final void sendPair(byte kind, byte flag) {
        this.packet = new DataStreamBuffer((byte) 49);
        try {
            this.packet.getDataOutput().writeByte(kind);
            this.packet.getDataOutput().writeByte(flag);
        } catch (Exception e) {

        }
        this.flush();
    }
}
