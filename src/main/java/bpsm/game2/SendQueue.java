package bpsm.game2;

import java.util.Vector;

/**
 * Outgoing packets in the order they were queued. Packets queued before the socket opens, or
 * before the key that answers type -27 has come in, are kept, so that every one goes out
 * encrypted.
 */
final class SendQueue implements Runnable {
    private final ServerConnection owner;
    private final Vector packets = new Vector();

    SendQueue(ServerConnection owner) {
        this.owner = owner;
    }

    public final void add(DataBuffer packet) {
        synchronized (packets) {
            packets.addElement(packet);
            packets.notify();
        }
    }

    public final void clear() {
        synchronized (packets) {
            packets.removeAllElements();
        }
    }

    /**
     * Writes the queued packets while the connection is up; waits briefly when there are none.
     */
    public final void run() {
        while (owner.connected) {
            DataBuffer packet = null;
            synchronized (packets) {
                if (packets.size() > 0 && owner.encrypted) {
                    packet = (DataBuffer) packets.elementAt(0);
                    packets.removeElementAt(0);
                } else {
                    try {
                        packets.wait(100L);
                    } catch (InterruptedException ex) {
                    }
                }
            }
            if (packet != null) {
                ServerConnection.writePacket(owner, packet);
            }
        }
    }
}
