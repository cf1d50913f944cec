/*
 * Singleton that builds small fixed-layout packets and sends them over ServerConnection. Each send
 * method creates a fresh DataStreamBuffer with its own kind byte (21, 27, 22 or 24), writes an op
 * byte and an action byte, then its payload. Each method then calls flush, which sends the buffer
 * and closes it. The packet field is shared by all the send methods and holds only the buffer
 * currently being built.
 */
package bpsm.game;

public final class CommandSender {

    private static CommandSender instance;

    public static CommandSender getInstance() {
        if (instance == null) {
            instance = new CommandSender();
        }
        return instance;
    }

    /**
     * The connection is fetched once, when the singleton is first created, and reused for every
     * send.
     */
    private ServerConnection store = ServerConnection.getInstance();
    private DataStreamBuffer packet;

    /**
     * Called at the end of every send method, including after an exception in the write block.
     */
    private void flush() {
        this.store.send(this.packet);
        this.packet.close();
    }

    public final void sendFour(byte op, byte action, byte a, byte b) {
        this.packet = new DataStreamBuffer((byte) 21);
        try {
            this.packet.getDataOutput().writeByte(op);
            this.packet.getDataOutput().writeByte(action);
            this.packet.getDataOutput().writeByte(a);
            this.packet.getDataOutput().writeByte(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.flush();
    }

    public final void sendPair(byte op, byte action) {
        this.packet = new DataStreamBuffer((byte) 27);
        try {
            this.packet.getDataOutput().writeByte(op);
            this.packet.getDataOutput().writeByte(action);
        } catch (Exception e) {

        }
        this.flush();
    }

    /**
     * The payload goes out as single bytes in the order x, y, a, b, c, d, so only the low 8 bits
     * of each int are sent; for example, x = 300 is written as 44.
     */
    public final void sendEight(byte op, byte action, int a, int b, int c, int d, int x, int y) {
        this.packet = new DataStreamBuffer((byte) 22);
        try {
            this.packet.getDataOutput().writeByte(op);
            this.packet.getDataOutput().writeByte(action);
            this.packet.getDataOutput().writeByte(x);
            this.packet.getDataOutput().writeByte(y);
            this.packet.getDataOutput().writeByte(a);
            this.packet.getDataOutput().writeByte(b);
            this.packet.getDataOutput().writeByte(c);
            this.packet.getDataOutput().writeByte(d);
        } catch (Exception e) {

        }
        this.flush();
    }

    /**
     * writeBoolean adds one byte after op and action: 1 for true, 0 for false.
     */
    public final void sendBoolean(byte op, byte action, boolean value) {
        this.packet = new DataStreamBuffer((byte) 24);
        try {
            this.packet.getDataOutput().writeByte(op);
            this.packet.getDataOutput().writeByte(action);
            this.packet.getDataOutput().writeBoolean(value);
        } catch (Exception e) {

        }
        this.flush();
    }
}
