/*
 * Holds the one socket link to the game server as a single shared instance. connect starts a
 * SocketConnector on a new thread, and only when no link is open or being opened. send only hands
 * a packet to the PacketQueue, while flushPacket and the static send write one out at once. Each
 * packet goes out as a kind byte, a two-byte high-first length and the body, and once encrypted is
 * set these bytes are XORed with cipherKey. The send and receive sides keep separate positions in
 * the key, and disconnect resets both, drops the key and closes the socket and streams.
 */
package bpsm.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

public final class ServerConnection {
    private static ServerConnection instance = new ServerConnection();
    private DataOutputStream outputStream;
    public DataInputStream inputStream;
    public MessageHandler listener;
    private SocketConnection connection;
    public boolean connected;
    public boolean connecting;
    /**
     * Made with this connection and kept for its whole life; connect clears it rather than making
     * a new one.
     */
    private final PacketQueue packetQueue = new PacketQueue(this);
    private Thread worker;
    public Thread readerThread;
    public int bytesSent;
    public int bytesReceived;
    boolean encrypted;
    public byte[] cipherKey = null;
    /**
     * Position in cipherKey for the next incoming byte, moving apart from sendKeyIndex.
     */
    private byte receiveKeyIndex;
    private byte sendKeyIndex;
    public static boolean debugEnabled = false;

    public static ServerConnection getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final void setListener(MessageHandler listener) {
        this.listener = listener;
    }

    public final void connect(String host, int port) {
        // A second connect while a link is open or being opened does nothing.
        if (!connected && !connecting) {
            // A new link starts unencrypted and without a socket, and packets queued for the old
            // link are dropped.
            encrypted = false;
            connection = null;
            packetQueue.clear();
            worker = new Thread(new SocketConnector(this, host, port));
            worker.start();
        }
    }

    public final void send(Packet packet) {
        packetQueue.enqueue(packet);
    }

    /**
     * Synchronized so that two writers can't mix the bytes of their packets on the stream.
     */
    private synchronized void writePacket(Packet packet) {
        byte[] data = packet.toByteArray();
        try {
            if (this.encrypted) {
                this.outputStream.writeByte(this.encryptByte(packet.kind));
            } else {
                this.outputStream.writeByte(packet.kind);
            }

            if (data != null) {
                int length = data.length;
                if (this.encrypted) {
                    // The length is split high byte first to match writeShort's order; a 300-byte
                    // body goes out as 1 then 44, each XORed with the next key byte.
                    this.outputStream.writeByte(this.encryptByte((byte) (length >> 8)));
                    this.outputStream.writeByte(this.encryptByte((byte) length));
                } else {
                    this.outputStream.writeShort(length);
                }

                if (this.encrypted) {
                    // Each body byte takes the next key byte in turn, going on from where the
                    // header bytes stopped.
                    for (int i = 0; i < data.length; i++) {
                        data[i] = this.encryptByte(data[i]);
                    }
                }

                this.outputStream.write(data);
                this.bytesSent += 5 + data.length;
            } else {
                this.outputStream.writeShort(0);
                this.bytesSent += 5;
            }

            // Flushed after each packet so it leaves at once rather than waiting in the stream's
            // buffer.
            this.outputStream.flush();
        } catch (IOException e) {
            // A failed write is only printed: the packet is lost and connected stays true.
            e.printStackTrace();
        }
    }

    // XORs an outgoing byte with the next byte of the key, wrapping around the key.
    private byte encryptByte(byte value) {
        byte result = (byte) (this.cipherKey[this.sendKeyIndex++] & 0xff ^ value & 0xff);
        // The position goes back to the start as soon as it reaches the key length, so a 4-byte
        // key is used at positions 0, 1, 2, 3, 0.
        if (this.sendKeyIndex >= this.cipherKey.length) {
            this.sendKeyIndex = (byte) (this.sendKeyIndex % this.cipherKey.length);
        }
        return result;
    }

    public final void close2() {
        this.disconnect();
    }

    private void disconnect() {
        this.cipherKey = null;
        // Both positions go back to 0, so the next key is read from its first byte on each side.
        this.receiveKeyIndex = 0;
        this.sendKeyIndex = 0;

        try {
            // The flags are cleared before anything is closed, so they are already false if a
            // close throws.
            this.connected = false;
            this.connecting = false;
            if (this.connection != null) {
                ((Connection) this.connection).close();
                this.connection = null;
            }

            if (this.outputStream != null) {
                this.outputStream.close();
                this.outputStream = null;
            }

            if (this.inputStream != null) {
                this.inputStream.close();
                this.inputStream = null;
            }

            this.readerThread = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessors that let other classes of the package reach the private socket, output
     * stream and queue; the second set below only forwards to these.
     */
    static SocketConnection getConnection(ServerConnection conn) {
        return conn.connection;
    }

    static void setConnection(ServerConnection conn, SocketConnection connection) {
        conn.connection = connection;
    }

    static void setOutputStream(ServerConnection conn, DataOutputStream outputStream) {
        conn.outputStream = outputStream;
    }

    static PacketQueue getPacketQueue(ServerConnection conn) {
        return conn.packetQueue;
    }

    static void flushPacket(ServerConnection conn, Packet packet) {
        conn.writePacket(packet);
    }

    static void shutdown(ServerConnection conn) {
        conn.disconnect();
    }

    // XORs an incoming byte with the next byte of the key, wrapping around the key.
    static byte decryptByte(ServerConnection conn, byte value) {
        // Does the same as encryptByte, but with receiveKeyIndex, so the incoming stream keeps its
        // own place in the key.
        byte result = (byte) (conn.cipherKey[conn.receiveKeyIndex++] & 0xff ^ value & 0xff);
        if (conn.receiveKeyIndex >= conn.cipherKey.length) {
            conn.receiveKeyIndex = (byte) (conn.receiveKeyIndex % conn.cipherKey.length);
        }
        return result;
    }

    static void setSocket(ServerConnection conn, SocketConnection connection) {
        setConnection(conn, connection);
    }

    static SocketConnection getSocket(ServerConnection conn) {
        return getConnection(conn);
    }

    static void setOutput(ServerConnection conn, DataOutputStream outputStream) {
        setOutputStream(conn, outputStream);
    }

    static PacketQueue createWriter(ServerConnection conn) {
        return getPacketQueue(conn);
    }

    static void send(ServerConnection conn, Packet packet) {
        flushPacket(conn, packet);
    }
}
