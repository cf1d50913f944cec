/*
 * Runnable that opens a TCP socket to the given host and port for a ServerConnection, then wires
 * up that connection's streams and worker threads. run first starts a ConnectionTimeoutTask thread
 * and marks the owner as connecting and connected. It then opens the socket, stores its data
 * streams, starts the queue thread and a PacketReader receive thread, and writes an opening packet
 * of type -27. On any exception it waits half a second and, unless debugEnabled has become true
 * meanwhile, logs the failure; if a listener is attached, it also disconnects and shows a failure
 * message.
 */
package bpsm.game2;

import bpsm.game2.main.GameUi;
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

final class ConnectTask implements Runnable {
	private final String host;
	private final int port;
	final ServerConnection owner;

	ConnectTask(ServerConnection c, String s, int i) {
		owner = c;
		host = s;
		port = i;
	}

	public final void run() {
		// Cleared before the attempt; the failure path reads it again after its half-second sleep
		// and returns silently if it is then true.
		ServerConnection.debugEnabled = false;
		System.out.println((new StringBuffer("Connect: ")).append(host).append(":").append(port).toString());
		(new Thread(new ConnectionTimeoutTask(this))).start();
		owner.connecting = true;
		// Priority 1 is Thread.MIN_PRIORITY, so the blocking open yields to the other threads.
		Thread.currentThread().setPriority(1);
		owner.connected = true;
		try {
			ServerConnection.setSocket(owner, (SocketConnection)Connector.open(new StringBuffer("socket://").append(host).append(":").append(port).toString()));
			// The socket must be stored first, because both streams are opened from
			// ServerConnection.getSocket(owner).
			ServerConnection.setOutput(owner, ((OutputConnection)ServerConnection.getSocket(owner)).openDataOutputStream());
			owner.input = ((InputConnection)ServerConnection.getSocket(owner)).openDataInputStream();
			(new Thread(ServerConnection.getQueue(owner))).start();
			owner.receiveThread = new Thread(new PacketReader(owner));
			owner.receiveThread.start();
			ServerConnection.writePacket(owner, new DataBuffer((byte) -27));
			// Reached only if every step above succeeded; on failure, connecting stays true.
			owner.connecting = false;
		}
		catch (Exception ex) {
			try {
				Thread.sleep(500L);
			}
			catch (InterruptedException interruptedexception) {
			}
			if (ServerConnection.debugEnabled)
				return;
			System.out.println((new StringBuffer("cannot connect to ")).append(host).append(":").append(port).toString());
			if (owner.listener != null) {
				owner.disconnect2();
				GameUi.showMessage("Kết nối thất bại. Xin kiểm tra kết nối, chọn thành phố khác hoặc cập nhật lại danh sách Thành Phố.");
			}
		}
	}
}
