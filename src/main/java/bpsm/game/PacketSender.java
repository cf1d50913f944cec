/*
 * Builds and sends outgoing server messages. Each builder replaces the packet field with a new
 * DataStreamBuffer for one kind byte, writes that message's fields in a fixed order, then calls
 * send, which hands the buffer to the shared ServerConnection and closes it. Write errors are
 * swallowed, so a message is still sent with whatever fields were written before the error. The
 * methods at the end only forward to these builders under other names.
 */
package bpsm.game;

import bpsm.game.main.GameMidlet;

import java.io.IOException;

public final class PacketSender {
	private ServerConnection gameState;

	private static PacketSender instance;

	/**
	 * Holds only the buffer currently being built; every builder overwrites it.
	 */
	private DataStreamBuffer packet = null;

	public PacketSender() {
		this.gameState = ServerConnection.getInstance();
	}

	public static PacketSender getInstance() {
		if (instance == null) {
			instance = new PacketSender();
		}
		return instance;
	}

	/**
	 * Kind 9: the two table address bytes, then a UTF string.
	 */
	public final void joinTable(byte first, byte second, String text) {
		this.packet = new DataStreamBuffer((byte)9);
		try {
			this.packet.getDataOutput().writeByte(first);
			this.packet.getDataOutput().writeByte(second);
			this.packet.getDataOutput().writeUTF(text);
		} catch (IOException e) {
		}
		send();
	}

	/**
	 * Every builder ends here, except the first packet of sendClientInfo.
	 */
	private void send() {
		this.gameState.send(this.packet);
		this.packet.close();
	}

	/**
	 * Kind 15: only the table address.
	 */
	public final void leaveTable(byte first, byte second) {
		this.packet = new DataStreamBuffer((byte)15);
		try {
			this.packet.getDataOutput().writeByte(first);
			this.packet.getDataOutput().writeByte(second);
		} catch (IOException e) {
		}
		send();
	}

	/**
	 * Kind 16: the table address, then a boolean written as one byte.
	 */
	public final void setReady(byte first, byte second, boolean flag) {
		this.packet = new DataStreamBuffer((byte)16);
		try {
			this.packet.getDataOutput().writeByte(first);
			this.packet.getDataOutput().writeByte(second);
			this.packet.getDataOutput().writeBoolean(flag);
		}
		catch (IOException e) {
		}
		send();
	}

	/**
	 * Kind 19: the table address, then a 4-byte int.
	 */
	public final void setTableValue(byte first, byte second, int value) {
		this.packet = new DataStreamBuffer((byte)19);
		try {
			this.packet.getDataOutput().writeByte(first);
			this.packet.getDataOutput().writeByte(second);
			this.packet.getDataOutput().writeInt(value);
		} catch (IOException e) {
		}
		send();
	}

	/**
	 * Kind 18: the table address, then a UTF string.
	 */
	public final void sendTableChat(byte first, byte second, String text) {
		this.packet = new DataStreamBuffer((byte)18);
		try {
			this.packet.getDataOutput().writeByte(first);
			this.packet.getDataOutput().writeByte(second);
			this.packet.getDataOutput().writeUTF(text);
		} catch (IOException e) {
		}
		send();
	}

	/**
	 * Kind 11: the table address, then a 4-byte int.
	 */
	public final void sendTableTarget(byte first, byte second, int value) {
		this.packet = new DataStreamBuffer((byte)11);
		try {
			this.packet.getDataOutput().writeByte(first);
			this.packet.getDataOutput().writeByte(second);
			this.packet.getDataOutput().writeInt(value);
		} catch (IOException e) {
		}
		send();
	}

	/**
	 * Kind 20: only the table address.
	 */
	public final void startGame(byte first, byte second) {
		this.packet = new DataStreamBuffer((byte)20);
		try {
			this.packet.getDataOutput().writeByte(first);
			this.packet.getDataOutput().writeByte(second);
		} catch (IOException e) {
		}
		send();
	}

	public final void sendCommand(byte first, String text) {
		// writeUTF throws NullPointerException on null, so null is sent as an empty string.
		if (text == null) {
			text = "";
		}
		this.packet = new DataStreamBuffer((byte)72);
		try {
			this.packet.getDataOutput().writeByte(first);
			this.packet.getDataOutput().writeUTF(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send();
	}

	/**
	 * Sends two messages back to back: kind -1 with maxPlayers as a byte, then kind -17 with a
	 * zero byte.
	 */
	public final void sendClientInfo() {
		new StringBuffer("CLIENTTYPE: ").append(GameMidlet.maxPlayers).append(" PROVIDER: ").append(0).toString();
		this.packet = new DataStreamBuffer((byte)-1);
		try {
			this.packet.getDataOutput().writeByte(GameMidlet.maxPlayers);
		} catch (IOException e) {
		}
		// This first buffer is passed straight to the connection; the second one goes through
		// send.
		this.gameState.send(this.packet);

		this.packet = new DataStreamBuffer((byte)-17);
		try {
			this.packet.getDataOutput().writeByte(0);
		} catch (IOException e) {
		}
		send();
	}

	/**
	 * Kind 34: a single 4-byte int.
	 */
	public final void requestPlayerInfo(int value) {
		this.packet = new DataStreamBuffer((byte)34);
		try {
			this.packet.getDataOutput().writeInt(value);
		} catch (Exception e) {
		}
		send();
	}

	/**
	 * Fields go out in argument order as three UTF strings.
	 */
	public final void register(String first, String second, String third) {
		this.packet = new DataStreamBuffer((byte)-2);
		try {
			this.packet.getDataOutput().writeUTF(first);
			this.packet.getDataOutput().writeUTF(second);
			this.packet.getDataOutput().writeUTF(third);
		} catch (IOException e) {
		}
		send();
	}

	/**
	 * Opens the connection to the chosen city first when it is not open, then sends the login
	 * (kind -2).
	 */
	public final void login(String name, String password, String version) {
		// Connects only when there is no connection yet. The login screen's selected index picks
		// the host and port from the two parallel arrays, and client info is sent before the
		// credentials.
		if (!this.gameState.connected) {
			int city = LoginScreen.getInstance().selectedIndex;
			this.gameState.connect(GameMidlet.serverHosts[city], GameMidlet.serverPorts[city]);
			sendClientInfo();
		}
		register(name, password, version);
	}

	/**
	 * Kind 61: writeByte keeps only the low 8 bits, so 300 would go out as 44.
	 */
	public final void selectOption(int value) {
		this.packet = new DataStreamBuffer((byte)61);
		try {
			this.packet.getDataOutput().writeByte(value);
		} catch (Exception e) {
		}
		send();
	}

	/**
	 * Kind -30: the name is also printed to standard output before it is sent.
	 */
	public final void sendUsername(String name) {
		System.out.println(new StringBuffer("uname=").append(name).toString());
		this.packet = new DataStreamBuffer((byte)-30);
		try {
			this.packet.getDataOutput().writeUTF(name);
		} catch (IOException e) {
		}
		send();
	}

	/**
	 * Kind -20: a single 4-byte int.
	 */
	public final void requestById(int value) {
		this.packet = new DataStreamBuffer((byte)-20);
		try {
			this.packet.getDataOutput().writeInt(value);
		} catch (IOException e) {
		}
		send();
	}

	/**
	 * Kind -6: the target id, then the text.
	 */
	public final void sendPrivateMessage(int value, String text) {
		this.packet = new DataStreamBuffer((byte)-6);
		try {
			this.packet.getDataOutput().writeInt(value);
			this.packet.getDataOutput().writeUTF(text);
		} catch (IOException e) {
		}
		send();
	}

	/**
	 * Kind -23 has an empty body.
	 */
	public final void requestList() {
		this.packet = new DataStreamBuffer((byte)-23);
		send();
	}

	/**
	 * Kind 57: two UTF strings in argument order.
	 */
	public final void sendCredentials(String first, String second) {
		this.packet = new DataStreamBuffer((byte)57);
		try {
			this.packet.getDataOutput().writeUTF(first);
			this.packet.getDataOutput().writeUTF(second);
		} catch (Exception e) {
		}
		send();
	}

	/**
	 * Kind -35: the outfit kind byte, an item count byte, then one short for each item in config
	 * order.
	 */
	public final void sendOutfit() {
		this.packet = new DataStreamBuffer((byte)-35);
		try {
			this.packet.getDataOutput().writeByte(GameMidlet.config.kind);
			int size = GameMidlet.config.items.size();
			// Only the low 8 bits of the count are written, so the count byte matches the number
			// of shorts that follow only for up to 255 items.
			this.packet.getDataOutput().writeByte(size);
			for (int i = 0; i < size; i++) {
				ShortValue item = (ShortValue)GameMidlet.config.items.elementAt(i);
				this.packet.getDataOutput().writeShort(item.value);
			}
		} catch (Exception e) {
		}
		send();
	}

	/**
	 * Kind -36: writeShort keeps the low 16 bits of the value.
	 */
	public final void selectItem(int value) {
		this.packet = new DataStreamBuffer((byte)-36);
		try {
			this.packet.getDataOutput().writeShort(value);
		} catch (Exception e) {
		}
		send();
	}

	/**
	 * Kind -1 with one byte, the same kind as the first packet of sendClientInfo.
	 */
	public final void enterArea(int value) {
		this.packet = new DataStreamBuffer((byte)-1);
		try {
			this.packet.getDataOutput().writeByte(value);
		} catch (Exception e) {
		}
		send();
	}

	/**
	 * This and the methods below add no behaviour; overloads choose their builder by argument
	 * types.
	 */
	public final void sendReady(byte first, byte second, boolean flag) {
		setReady(first, second, flag);
	}

	public final void sendStart(byte first, byte second) {
		startGame(first, second);
	}

	public final void sendChat(byte first, byte second, String text) {
		sendTableChat(first, second, text);
	}

	/**
	 * The int overload sends a private message (kind -6), while the byte overload sends table chat
	 * (kind 18).
	 */
	public final void sendChat(int value, String text) {
		sendPrivateMessage(value, text);
	}

	public final void sendRequest(byte first, byte second, String text) {
		joinTable(first, second, text);
	}

	public final void sendRequest(byte first, byte second, int value) {
		sendTableTarget(first, second, value);
	}

	/**
	 * sendRequest(int), joinArea and send(int) all send the same kind -1 area message.
	 */
	public final void sendRequest(int value) {
		enterArea(value);
	}

	public final void joinArea(int value) {
		enterArea(value);
	}

	public final void send(int value) {
		enterArea(value);
	}

	public final void sendAction(int value) {
		selectOption(value);
	}

	public final void showScreen(int value) {
		requestPlayerInfo(value);
	}

	public final void sendCreateCharacter() {
		sendOutfit();
	}

	public final void connect() {
		sendClientInfo();
	}

	public final void sendMessage(String first, String second) {
		sendCredentials(first, second);
	}

	public final void sendText(String first, String second) {
		sendCredentials(first, second);
	}
}
