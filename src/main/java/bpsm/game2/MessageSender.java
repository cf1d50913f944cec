/*
 * Builds client-to-server packets and sends them through one connection. Each send method creates
 * a DataBuffer tagged with a packet type byte and writes its fields in a fixed order. It then
 * hands the buffer to flushPacket, which sends it and closes the buffer's streams. Because the
 * buffer lives in the single pendingPacket field, a send must finish before another starts on the
 * same instance. Write errors are caught, and the packet is still sent with whatever fields were
 * written before the failure.
 */
package bpsm.game2;

import bpsm.game2.main.GameMidlet;

import java.io.IOException;

public final class MessageSender {
	/**
	 * Taken once when the sender is created, so every packet goes over that connection object.
	 */
	private ServerConnection connection = ServerConnection.getInstance();

	private static MessageSender instance;

	/**
	 * Overwritten by every send method; holds the packet being built between its creation and the
	 * flush.
	 */
	private DataBuffer pendingPacket;

	public static MessageSender getInstance() {
		if (instance == null)
			instance = new MessageSender();
		return instance;
	}

	/**
	 * Table packets all start with the room byte and the cell byte, then the type-specific
	 * payload; type 9 carries one text.
	 */
	public final void sendTableText(byte roomNumber, byte cell, String quantity) {
		pendingPacket = new DataBuffer((byte) 9);
		try {
			pendingPacket.output().writeByte(roomNumber);
			pendingPacket.output().writeByte(cell);
			pendingPacket.output().writeUTF(quantity);
		} catch (IOException ioexception) {
		}
		this.flushPacket();
	}

	/**
	 * Sends first, then closes the buffer's streams, so the packet takes no more writes after this
	 * call.
	 */
	private void flushPacket() {
		this.connection.send(pendingPacket);
		this.pendingPacket.closeStreams();
	}

	public final void sendTableAction(byte roomNumber, byte cell) {
		pendingPacket = new DataBuffer((byte) 15);
		try {
			pendingPacket.output().writeByte(roomNumber);
			pendingPacket.output().writeByte(cell);
		} catch (IOException ioexception) {
		}
		this.flushPacket();
	}

	public final void sendTableFlag(byte roomNumber, byte cell,
			boolean useItem) {
		pendingPacket = new DataBuffer((byte) 16);
		try {
			pendingPacket.output().writeByte(roomNumber);
			pendingPacket.output().writeByte(cell);
			pendingPacket.output().writeBoolean(useItem);
		} catch (IOException ioexception) {
		}
		this.flushPacket();
	}

	public final void sendTableValue(byte roomNumber, byte cell, int gender) {
		pendingPacket = new DataBuffer((byte) 19);
		try {
			pendingPacket.output().writeByte(roomNumber);
			pendingPacket.output().writeByte(cell);
			pendingPacket.output().writeInt(gender);
		} catch (IOException ioexception) {
		}
		this.flushPacket();
	}

	public final void sendTableNote(byte roomNumber, byte cell, String place) {
		pendingPacket = new DataBuffer((byte) 18);
		try {
			pendingPacket.output().writeByte(roomNumber);
			pendingPacket.output().writeByte(cell);
			pendingPacket.output().writeUTF(place);
		} catch (IOException ioexception) {
		}
		this.flushPacket();
	}

	public final void sendKick(byte roomNumber, byte cell, int playerId) {
		pendingPacket = new DataBuffer((byte) 11);
		try {
			pendingPacket.output().writeByte(roomNumber);
			pendingPacket.output().writeByte(cell);
			pendingPacket.output().writeInt(playerId);
		} catch (IOException ioexception) {
		}
		this.flushPacket();
	}

	public final void sendTableCommand(byte roomNumber, byte cell) {
		pendingPacket = new DataBuffer((byte) 20);
		try {
			pendingPacket.output().writeByte(roomNumber);
			pendingPacket.output().writeByte(cell);
		} catch (IOException ioexception) {
		}
		this.flushPacket();
	}

	public final void sendTypedText(byte roomNumber, String http) {
        // A null text is sent as an empty string, because writeUTF would throw on null; here a
        // failure is printed instead of ignored.
        if (http == null) http = "";
		pendingPacket = new DataBuffer((byte) 72);
        try {
            pendingPacket.output().writeByte(roomNumber);
            pendingPacket.output().writeUTF(http);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        this.flushPacket();
	}

	public final void sendClientInfo() {
		new StringBuffer("CLIENTTYPE: ").append(GameMidlet.maxUsers)
				.append(" PROVIDER: ").append(0).toString();
		// Sends two packets. The first is type -1 carrying maxUsers, passed straight to the
		// connection without closing its streams. The second is type -17 carrying a 0 byte, sent
		// through flushPacket.
		pendingPacket = new DataBuffer((byte) -1);
		try {
			pendingPacket.output().writeByte(GameMidlet.maxUsers);
		} catch (IOException ioexception) {
		}
		this.connection.send(pendingPacket);
		pendingPacket = new DataBuffer((byte) -17);
		try {
			pendingPacket.output().writeByte(0);
		} catch (IOException ioexception) {
		}
		this.flushPacket();
	}

	public final void sendItemRequest(int itemId) {
		pendingPacket = new DataBuffer((byte) 34);
        try {
            pendingPacket.output().writeInt(itemId);
		} catch (Exception e) { }
		this.flushPacket();
	}

	public final void sendTextFields(String itemName, String buyerName, String selfGift) {
		pendingPacket = new DataBuffer((byte) -2);
		try {
			pendingPacket.output().writeUTF(itemName);
			pendingPacket.output().writeUTF(buyerName);
			pendingPacket.output().writeUTF(selfGift);
		} catch (IOException ioexception) {
		}
		this.flushPacket();
	}

	public final void sendOption(int deckId) {
		pendingPacket = new DataBuffer((byte) 61);
        try {
            pendingPacket.output().writeByte(deckId);
		} catch (Exception e) { }
		this.flushPacket();
	}

	/**
	 * The name is also printed to standard output before it is sent as type -30.
	 */
	public final void sendUserName(String trimmed) {
		System.out.println(new StringBuffer("uname=").append(trimmed)
				.toString());
		pendingPacket = new DataBuffer((byte) -30);
		try {
			pendingPacket.output().writeUTF(trimmed);
		} catch (IOException ioexception) {
		}
		this.flushPacket();
	}

	public final void sendLookup(int maxPlayers) {
		pendingPacket = new DataBuffer((byte) -20);
		try {
			pendingPacket.output().writeInt(maxPlayers);
		} catch (IOException ioexception) {
		}
		this.flushPacket();
	}

	public final void sendIdWithText(int x, String card) {
		pendingPacket = new DataBuffer((byte) -6);
		try {
			pendingPacket.output().writeInt(x);
			pendingPacket.output().writeUTF(card);
		} catch (IOException ioexception) {
		}
		this.flushPacket();
	}

	/**
	 * Type -23 has no payload; the type byte alone identifies it.
	 */
	public final void sendSurrender() {
		pendingPacket = new DataBuffer((byte) -23);
		this.flushPacket();
	}

	public final void sendTextPair(String map, String itemId) {
		pendingPacket = new DataBuffer((byte) 57);
        try {
            pendingPacket.output().writeUTF(map);
            pendingPacket.output().writeUTF(itemId);
		} catch (Exception e) { }
		this.flushPacket();
	}

	public final void sendDeckList() {
		pendingPacket = new DataBuffer((byte) -35);
		try {
			pendingPacket.output().writeByte(GameMidlet.config.gender);
			// Gender byte, then the item count as one byte, then each item's value as a short;
			// writeByte keeps only the low 8 bits of the count, e.g. 300 becomes 44.
			int count = GameMidlet.config.itemIds
					.size();
			pendingPacket.output().writeByte(count);
			for (int i = 0; i < count; i++) {
				ShortValue item = (ShortValue) GameMidlet.config.itemIds
						.elementAt(i);
				pendingPacket.output().writeShort(item.value);
			}
		} catch (Exception e) {
		}
		this.flushPacket();
	}

	public final void sendItemIndex(int idx) {
		pendingPacket = new DataBuffer((byte) -36);
        try {
            // writeShort keeps only the low 16 bits of idx.
            pendingPacket.output().writeShort(idx);
		} catch (Exception e) { }
		this.flushPacket();
	}

	public final void sendTypeCode(int idx) {
		// Uses the same type -1 as the first packet of sendClientInfo, with the caller's code as
		// the only byte; EnterRoomAction passes 9 or 10.
		pendingPacket = new DataBuffer((byte) -1);
        try {
            pendingPacket.output().writeByte(idx);
		} catch (Exception e) { }

		this.flushPacket();
	}

}
