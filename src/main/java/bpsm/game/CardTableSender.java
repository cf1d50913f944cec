/*
 * Lazily created singleton that turns each call into one outgoing packet. Every public method
 * builds a new DataStreamBuffer with its own command byte in the shared packet field, writes its
 * arguments as single bytes, then calls sendPacket. sendPacket hands the buffer to the
 * ServerConnection singleton and closes it.
 */
package bpsm.game;

public final class CardTableSender {
    private ServerConnection network = ServerConnection.getInstance();
    private DataStreamBuffer packet;
    private static CardTableSender instance;

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static CardTableSender getInstance() {
        if (instance == null) {
            instance = new CardTableSender();
        }
        return instance;
    }

    /**
     * Sends the packet and then closes it; each public method sets packet before calling this.
     */
    private void sendPacket() {
        this.network.send(this.packet);
        this.packet.close();
    }

    /**
     * Command 21 followed by exactly three bytes.
     */
    public final void sendTriple(byte first, byte second, byte third) {
        this.packet = new DataStreamBuffer((byte)21);
        try {
            this.packet.getDataOutput().writeByte(first);
            this.packet.getDataOutput().writeByte(second);
            this.packet.getDataOutput().writeByte(third);
        }
        catch (Exception e) {}
        this.sendPacket();
    }

    public final void sendPair(byte first, byte second) {
        this.packet = new DataStreamBuffer((byte) 63);
        try {
            this.packet.getDataOutput().writeByte(first);
            this.packet.getDataOutput().writeByte(second);
        }
        catch (Exception e) {}
        this.sendPacket();
    }

    /**
     * Command 64: two bytes, then every value as one byte (writeByte keeps the low 8 bits), then
     * last.
     */
    public final void sendArrayAndByte(byte first, byte second, int[] values, byte last) {
        this.packet = new DataStreamBuffer((byte) 64);
        try {
            this.packet.getDataOutput().writeByte(first);
            this.packet.getDataOutput().writeByte(second);
            for (int i = 0; i < values.length; ++i) {
                this.packet.getDataOutput().writeByte(values[i]);
            }
            this.packet.getDataOutput().writeByte(last);
        }
        catch (Exception e) {}
        this.sendPacket();
    }

    /**
     * Command 65: two bytes, then the values of the first 10 cards grouped by group, so cards must
     * hold at least 10 entries. Group 0 marks an empty slot. A -1 byte is written when the group
     * changes or when a run of cards reaches an empty slot, and no trailing -1 follows a run that
     * ends at slot 9. Example: groups 1, 1, 0, 2, 3 give v0 v1 -1 v3 -1 v4.
     */
    public final void sendCardSlots(int first, int second, Card[] cards) {
        this.packet = new DataStreamBuffer((byte) 65);
        try {
            this.packet.getDataOutput().writeByte(first);
            this.packet.getDataOutput().writeByte(second);
            // -1 is written between groups of cards
            byte lastGroup = -1;
            for (int i = 0; i < 10; ++i) {
                if (cards[i].group != 0) {
                    if (cards[i].group != lastGroup && lastGroup != -1) {
                        this.packet.getDataOutput().writeByte(-1);
                    }
                    lastGroup = cards[i].group;
                    this.packet.getDataOutput().writeByte(cards[i].value);
                    continue;
                }
                if (lastGroup == -1) continue;
                this.packet.getDataOutput().writeByte(-1);
                lastGroup = -1;
            }
        }
        catch (Exception e) {}
        this.sendPacket();
    }

    /**
     * Command 67: two bytes, then each value that is not -1, in order.
     */
    public final void sendFilteredArray(byte first, byte second, int[] values) {
        this.packet = new DataStreamBuffer((byte) 67);
        try {
            this.packet.getDataOutput().writeByte(first);
            this.packet.getDataOutput().writeByte(second);
            for (int i = 0; i < values.length; ++i) {
                if (values[i] == -1) continue;
                this.packet.getDataOutput().writeByte(values[i]);
            }
        }
        catch (Exception e) {}
        this.sendPacket();
    }

    /**
     * Command 68: two bytes and the code, then at most 5 slot bytes, stopping at the first -1;
     * slots needs 5 entries unless a -1 comes earlier.
     */
    public final void sendSlotsWithCode(byte first, byte second, int[] slots, int code) {
        this.packet = new DataStreamBuffer((byte) 68);
        try {
            this.packet.getDataOutput().writeByte(first);
            this.packet.getDataOutput().writeByte(second);
            this.packet.getDataOutput().writeByte(code);
            for (int i = 0; i < 5; ++i) {
                if (slots[i] == -1) break;
                this.packet.getDataOutput().writeByte(slots[i]);
            }
        }
        catch (Exception e) {}
        this.sendPacket();
    }
}
