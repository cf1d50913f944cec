package bpsm.game;

import java.util.Vector;

/**
 * Send queue of a connection. Packets queued before the socket opens, or before the key that
 * answers type -27 has come in, stay, so that every one goes out encrypted; the writer sends them
 * in order while the connection is up.
 */
final class PacketQueue implements Runnable {
    private final ServerConnection owner;
    private final Vector queue = new Vector();

    PacketQueue(ServerConnection owner) {
        this.owner = owner;
    }

    public final void enqueue(Packet packet) {
        synchronized (queue) {
            queue.addElement(packet);
            queue.notify();
        }
    }

    /**
     * Drops the packets left from an attempt that never connected or a connection that is gone.
     */
    public final void clear() {
        synchronized (queue) {
            queue.removeAllElements();
        }
    }

    public final void run() {
        while (owner.connected) {
            Packet packet = null;
            synchronized (queue) {
                if (queue.size() > 0 && owner.encrypted) {
                    packet = (Packet) queue.elementAt(0);
                    queue.removeElementAt(0);
                } else {
                    try {
                        queue.wait(100L);
                    } catch (InterruptedException e) {
                    }
                }
            }
            if (packet != null) {
                ServerConnection.flushPacket(owner, packet);
            }
        }
    }
}
