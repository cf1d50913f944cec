/*
 * Builds and sends outgoing command packets through one lazily created instance. Each send method
 * creates a new DataBuffer with its own command code, writes its bytes and calls flushPacket,
 * which passes the buffer to the shared ServerConnection. Write exceptions are swallowed, so a
 * partly written packet is still sent. The packet field is replaced on every call, so calls must
 * not overlap.
 */
package bpsm.game2;

public  final class PhomRequests {
    private ServerConnection network = ServerConnection.getInstance();
    private DataBuffer packet;
    private static PhomRequests instance;

    public static PhomRequests getInstance() {
        if (instance == null) {
            instance = new PhomRequests();
        }

        return instance;
    }

    /**
     * Sends first and then closes the buffer's streams, so it must run only after the whole
     * payload has been written.
     */
    private void flushPacket() {
        this.network.send(this.packet);
        this.packet.closeStreams();
    }

    public final void sendThreeByteCommand(byte a, byte b, byte c) {
        this.packet = new DataBuffer((byte) 21);

        try {
            this.packet.output().writeByte(a);
            this.packet.output().writeByte(b);
            this.packet.output().writeByte(c);
        } catch (Exception e) {
        }

        flushPacket();
    }

    public final void sendTwoByteCommand(byte a, byte b) {
        this.packet = new DataBuffer((byte) 63);

        try {
            this.packet.output().writeByte(a);
            this.packet.output().writeByte(b);
        } catch (Exception e) {
        }

        flushPacket();
    }

    /**
     * Writes a, b, each list entry, and then flag; for example, list {3, 7} with flag 1 gives a,
     * b, 3, 7, 1.
     */
    public final void sendListCommand(byte a, byte b, int[] list, byte flag) {
        this.packet = new DataBuffer((byte) 64);

        try {
            this.packet.output().writeByte(a);
            this.packet.output().writeByte(b);

            for (int i = 0; i < list.length; i++) {
                this.packet.output().writeByte(list[i]);
            }

            this.packet.output().writeByte(flag);
        } catch (Exception e) {
        }

        flushPacket();
    }

    /**
     * Reads exactly the first ten cards, and a shorter array throws partway through. A card with
     * group 0 is skipped and closes any open run. Example: groups 2, 2, 3, 0 with values 5, 6, 9
     * give a, b, 5, 6, -1, 9, -1. When the last card is in a group, no trailing -1 is written.
     */
    public final void sendSlotCommand(int a, int b, Card[] cards) {
        this.packet = new DataBuffer((byte) 65);

        try {
            this.packet.output().writeByte(a);
            this.packet.output().writeByte(b);

            byte lastSuit = -1;

            // Consecutive cards of the same suit are written together; -1 separates the groups.
            for (int i = 0; i < 10; i++) {
                if (cards[i].group != 0) {
                    if ((cards[i].group != lastSuit) && (lastSuit != -1)) {
                        this.packet.output().writeByte(-1);
                    }

                    lastSuit = cards[i].group;
                    this.packet.output().writeByte(cards[i].value);
                } else if (lastSuit != -1) {
                    this.packet.output().writeByte(-1);
                    lastSuit = -1;
                }
            }
        } catch (Exception e) {
        }

        flushPacket();
    }

    /**
     * Drops every -1 entry wherever it appears; for example, {4, -1, 8} gives a, b, 4, 8.
     */
    public final void sendIntArrayCommand(byte a, byte b, int[] cards) {
        this.packet = new DataBuffer((byte) 67);

        try {
            this.packet.output().writeByte(a);
            this.packet.output().writeByte(b);

            for (int i = 0; i < cards.length; i++) {
                if (cards[i] != -1) {
                    this.packet.output().writeByte(cards[i]);
                }
            }
        } catch (Exception e) {
        }

        flushPacket();
    }

    /**
     * Writes c before the cards. At most five cards are sent, stopping at the first -1, so {1, 2,
     * -1, 5} gives a, b, c, 1, 2.
     */
    public final void sendPlaceCommand(byte a, byte b, int[] cards, int c) {
        this.packet = new DataBuffer((byte) 68);

        try {
            this.packet.output().writeByte(a);
            this.packet.output().writeByte(b);
            this.packet.output().writeByte(c);

            for (int i = 0;
                 (i < 5) && (cards[i] != -1);
                 i++) {
                this.packet.output().writeByte(cards[i]);
            }
        } catch (Exception e) {
        }

        flushPacket();
    }
}
