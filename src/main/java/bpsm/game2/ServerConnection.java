/*
 * Keeps one shared connection. connect does nothing while connected or connecting; otherwise it
 * starts a ConnectTask thread. send only queues. The SendQueue thread calls writePacket, which
 * writes the type, a two-byte size and the body, XORing each byte with the key once encrypted is
 * set. Reading and writing keep separate positions in the same key, both wrapping at its length,
 * so bytes must be processed in exactly the order they travel.
 */
package bpsm.game2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

/**
 * Socket connection to the game server. Outgoing packets go through a send
 * queue and can be XOR-encrypted with a key.
 */
public final class ServerConnection {
    public DataInputStream input;
    // Counters for bytes sent and received.
    public int bytesReceived;
    public int bytesSent;
    public boolean connected;
    public boolean connecting;
    public byte[] key = null;
    public PacketHandler listener;
    public Thread receiveThread;

    private static ServerConnection instance = new ServerConnection();

    private final SendQueue queue = new SendQueue(this);
    private SocketConnection socket;
    private DataOutputStream output;

    public static ServerConnection getInstance() {
        return instance;
    }

    private Thread thread;
    private byte readKeyIndex;
    private byte writeKeyIndex;
    public static boolean debugEnabled = false;

    public final boolean isConnected() {
        return connected;
    }

    public final void setListener(PacketHandler l) {
        this.listener = l;
    }

    public final void connect(String host, int port) {
        if (this.connected || this.connecting) {
            return;
        }
        // With this false the send queue holds every packet, so nothing goes out before the flag
        // is set again.
        this.encrypted = false;
        this.socket = null;
        this.thread = new Thread(new ConnectTask(this, host, port));
        this.thread.start();
    }

    // Queue a packet for sending.
    public final void send(DataBuffer packet) {
        this.queue.add(packet);
    }

    // Write one packet to the socket.
    private synchronized void writePacket(DataBuffer packet) {
        // Get the packet's serialized body.
        byte[] body = packet.toByteArray();

        try {
            // Write packet type.
            if (this.encrypted) {
                // The type byte also uses up one key position, ahead of the two size bytes.
                byte type = optionalEncrypt(packet.type);
                this.output.writeByte(type);
            } else {
                this.output.writeByte(packet.type);
            }

            if (body != null) {
                // Write body size.
                int size = body.length;
                // High byte first, as writeShort would write it, each taking the next key
                // position. Example: a 300-byte body sends 1 then 44 before the XOR.
                if (this.encrypted) {
                    byte high = optionalEncrypt((byte) (size >> 8));
                    this.output.writeByte(high);
                    byte low = optionalEncrypt((byte) size);
                    this.output.writeByte(low);
                } else {
                    this.output.writeShort(size);
                }

                // Write body.
                if (this.encrypted) {
                    for (int i = 0; i < body.length; i++) {
                        body[i] = this.optionalEncrypt(body[i]);
                    }
                }
                this.output.write(body);
                this.bytesSent += 5 + body.length;
            } else {
                this.output.writeShort(0);
                this.bytesSent += 5;
            }
            this.output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Read by the send queue and by writePacket; connect clears it, reset leaves it.
     */
    boolean encrypted;

    private byte optionalEncrypt(byte data) {
        // Example with a 4-byte key: positions run 0,1,2,3 and then wrap to 0, so the fifth byte
        // sent reuses the first key byte.
        byte result = (byte) (this.key[writeKeyIndex++] & 0xff ^ data & 0xff);
        if (writeKeyIndex >= this.key.length) {
            writeKeyIndex %= this.key.length;
        }
        return result;
    }

    public final void disconnect2() {
        // Disconnect from server.
        this.reset();
    }

    private void reset() {
        // Packets left from a lost or failed connection are not sent on the next one.
        this.queue.clear();
        // Dropping the key and both positions makes a new connection start each direction at the
        // key's first byte.
        this.key = null;
        this.readKeyIndex = 0;
        this.writeKeyIndex = 0;
        try {
            this.connected = false;
            this.connecting = false;
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }
            if (this.output != null) {
                this.output.close();
                this.output = null;
            }
            if (this.input != null) {
                this.input.close();
                this.input = null;
            }
            this.receiveThread = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static bridges that let other package classes reach the private socket, streams, queue and
     * write method; SendQueue writes through writePacket.
     */
    static SocketConnection getSocket(ServerConnection conn) {
        return conn.socket;
    }

    static void setSocket(ServerConnection conn, SocketConnection socket) {
        conn.socket = socket;
    }

    static void setOutput(ServerConnection conn, DataOutputStream output) {
        conn.output = output;
    }

    static SendQueue getQueue(ServerConnection conn) {
        return conn.queue;
    }

    static void writePacket(ServerConnection conn, DataBuffer packet) {
        conn.writePacket(packet);
    }

    static void reset(ServerConnection conn) {
        conn.reset();
    }

    /**
     * Steps readKeyIndex, not the write position, so call it once per received byte in arrival
     * order; XOR with the same key byte undoes the sender's.
     */
    static byte encryptWithKey(ServerConnection conn, byte val) {
        byte result = (byte) (conn.key[conn.readKeyIndex++] & 0xff ^ val & 0xff);
        if (conn.readKeyIndex >= conn.key.length) {
            conn.readKeyIndex %= conn.key.length;
        }
        return result;
    }
}
