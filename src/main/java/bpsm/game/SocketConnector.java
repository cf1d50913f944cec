/*
 * Runnable that connects a ServerConnection to host:port. It starts a heartbeat thread, sets the
 * connection flags and opens the socket and both data streams. It then starts the writer and
 * reader threads and queues packet 0xe5 as the first message. On any failure it waits 500 ms, then
 * returns if debugEnabled has been set meanwhile. Otherwise it closes the connection and shows a
 * failure message, but only when a listener is registered.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

final class SocketConnector implements Runnable {
    private final String host;
    private final int   port;
    final ServerConnection owner;

    SocketConnector(ServerConnection owner, String host, int port) {
        this.owner = owner;
        this.host = host;
        this.port = port;
    }

    public final void run() {
        // Cleared before connecting, so only a change made during the attempt can suppress the
        // failure handling below.
        ServerConnection.debugEnabled = false;
        System.out.println(new StringBuffer("Connect: ").append(host).append(":").append(port).toString());
        new Thread(new Heartbeat(this)).start();
        owner.connecting = true;
        // Priority 1 is the lowest Java thread priority, which keeps the connect work behind the
        // UI.
        Thread.currentThread().setPriority(1);
        // connected is set before the socket opens, while connecting stays true until the
        // handshake packet is queued.
        owner.connected = true;
        try {
            // Tao socket ket toi server
            ServerConnection.setSocket(owner, (SocketConnection) Connector.open(
                    new StringBuffer("socket://").append(host).append(":").append(port).toString()));
            // Gui
            ServerConnection.setOutput(owner, ((OutputConnection) ServerConnection.getSocket(owner)).openDataOutputStream());
            // Doc
            owner.inputStream = ((InputConnection) ServerConnection.getSocket(owner)).openDataInputStream();
            // Both streams are set before the writer and reader threads start, because those
            // threads use them.
            new Thread(ServerConnection.createWriter(owner)).start();
            owner.readerThread = new Thread(new PacketReader(owner));
            owner.readerThread.start();
            ServerConnection.send(owner, new Packet((byte) 0xe5));
            // Cleared only on success; after a failure connecting stays true.
            owner.connecting = false;
        } catch (Exception e) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ie) { }
            if (ServerConnection.debugEnabled) {
                return;
            }
            System.out.println(new StringBuffer("cannot connect to ").append(host).append(":").append(port).toString());
            // Without a listener, a failed attempt is only logged to the console.
            if (owner.listener != null) {
                owner.close2();
                MessageHandler listener = owner.listener;
                GameCanvas.showMessage("Kết nối thất bại. Xin kiểm tra kết nối, chọn thành phố khác hoặc cập nhật lại danh sách Thành Phố.");
            }
        }
    }
}
