/*
 * Builds packets and sends them from the client to the server. Each request method replaces the
 * shared packet field with a new DataBuffer carrying its own type byte. It writes any body fields
 * through output() and then calls flush, which sends the buffer over the shared ServerConnection
 * and closes its streams. So each buffer is built, sent and finished within a single call.
 */
package bpsm.game2;

import java.io.IOException;

public final class HallRequests {

	private ServerConnection transport = ServerConnection.getInstance();

	private DataBuffer packet;
	private static HallRequests instance;

	public static HallRequests getInstance() {
		if (instance == null)
			instance = new HallRequests();
		return instance;
	}

	/**
	 * Must run after the body is written, because closing the streams ends the buffer's use; the
	 * next request makes a fresh one.
	 */
	private void flush() {
		transport.send(packet);
		packet.closeStreams();
	}

	public final void sendHeartbeat() {
		packet = new DataBuffer((byte) 6);
		flush();
	}

	public final void sendSimple(byte j) {
		packet = new DataBuffer((byte) 7);
		try {
			packet.output().writeByte(j);
		} catch (IOException ioexception) {
		}
		flush();
	}

	public final void sendIndexedCommand(byte i, byte j, int k) {
		packet = new DataBuffer((byte) 56);
		try {
			packet.output().writeByte(i);
			packet.output().writeByte(j);
			packet.output().writeByte(k);
		} catch (Exception ioexception) {
		}
		flush();
	}

	/**
	 * Two bytes, then the string in writeUTF form.
	 */
	public final void sendNamedCommand(byte i, byte b, String s) {
		packet = new DataBuffer((byte) 8);
		try {
			packet.output().writeByte(i);
			packet.output().writeByte(b);
			packet.output().writeUTF(s);
		} catch (IOException ioexception) {
		}
		flush();
	}

	public final void sendRefresh() {
		packet = new DataBuffer((byte) 28);
		flush();
	}

	/**
	 * The list index travels as a single byte after the type.
	 */
	public final void requestStrongestList(int i) {
		System.out.println("do strongest list");
		packet = new DataBuffer((byte) 30);
		try {
			packet.output().writeByte(i);
		} catch (IOException ioexception) {
		}
		flush();
	}

	public final void requestFriendList() {
		packet = new DataBuffer((byte) -18);
		flush();
	}

	public final void requestRichestList(int i) {
		System.out.println("do richest list");
		packet = new DataBuffer((byte) 31);
		try {
			packet.output().writeByte(i);
		} catch (IOException ioexception) {
		}
		flush();
	}
}
