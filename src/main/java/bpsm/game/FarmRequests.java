/*
 * Turns farm actions into server packets. Each request method builds a new Packet with its own
 * command byte, writes any payload through the packet's data output and calls sendPacket, which
 * sends it over the shared ServerConnection and then closes it. The packet field holds only the
 * request being built, so sendPacket must follow right after the payload is written. Payload write
 * errors are swallowed and the packet is still sent. buyItem and buyLand first compare the price
 * with the local balance and send nothing when the balance is too low.
 */
package bpsm.game;

import bpsm.game.main.GameMidlet;
import bpsm.game.main.GameCanvas;

import java.io.IOException;

public final class FarmRequests {
	private ServerConnection network = ServerConnection.getInstance();
	private Packet packet;

	private static FarmRequests instance;

	/**
	 * Created on the first call; every later caller shares this instance and its connection.
	 */
	public static FarmRequests getInstance() {
		if (instance == null) {
			instance = new FarmRequests();
		}
		return instance;
	}

	public final void requestFarm() {
		packet = new Packet((byte) 51);
		sendPacket();
	}

	public final void requestFarmById(short farmId) {
		packet = new Packet((byte) 54);

		try {
			// DataOutput writes the id as two big-endian bytes.
			packet.getDataOutput().writeShort(farmId);
		} catch (Exception e) {
		}

		sendPacket();
		GameCanvas.showWaiting("Đang lấy dữ liệu nông trại...");
	}

	public final void requestFarmRefresh() {
		packet = new Packet((byte) 55);
		sendPacket();
		GameCanvas.showWaiting("Đang lấy dữ liệu nông trại...");
	}

	public final void requestFarmSync() {
		packet = new Packet((byte) 56);
		sendPacket();
		GameCanvas.showWaiting("Đang lấy dữ liệu nông trại...");
	}

	public final void requestLeaveFarm() {
		packet = new Packet((byte) 60);
		sendPacket();
	}

	public final void requestPlotInfo(int id) {
		packet = new Packet((byte) 61);

		try {
			packet.getDataOutput().writeInt(id);
		} catch (Exception e) {
		}

		sendPacket();
	}

	public final void buyItem(short itemId, byte amount, int currency, int price) {
		// config.values is indexed by currency. A price above the balance shows a message and
		// sends nothing; otherwise the dialog is also closed after sending.
		if (price > GameMidlet.config.values[currency]) {
			GameCanvas.showMessage("Bạn không đủ tiền");
		} else {
			packet = new Packet((byte) 62);

			try {
				// writeByte sends only the low eight bits of each value, so item id, amount and
				// currency take one byte each.
				packet.getDataOutput().writeByte(itemId);
				packet.getDataOutput().writeByte(amount);
				packet.getDataOutput().writeByte(currency);
			} catch (IOException e) {
			}

			sendPacket();
			GameCanvas.closeDialog();
		}
	}

	public final void requestCancel() {
		packet = new Packet((byte) 63);
		sendPacket();
	}

	public final void plantCrop(int farmId, int plot, int seed) {
		packet = new Packet((byte) 64);

		// The payload is the farm id as four bytes, then plot and seed as one byte each. The other
		// plot requests use the same id-then-plot layout.
		try {
			packet.getDataOutput().writeInt(farmId);
			packet.getDataOutput().writeByte(plot);
			packet.getDataOutput().writeByte(seed);
		} catch (IOException e) {
		}

		sendPacket();
	}

	public final void useItem(int farmId, int plot, int item) {
		// Debug text that is built but never used
		StringBuffer log = new StringBuffer("do using item: ");
		log.append(item);
		log.toString();
		packet = new Packet((byte) 65);

		try {
			packet.getDataOutput().writeInt(farmId);
			packet.getDataOutput().writeByte(plot);
			packet.getDataOutput().writeByte(item);
		} catch (IOException e) {
		}

		sendPacket();
	}

	public final void upgradeLand(int farmId, int plot) {
		packet = new Packet((byte) 66);

		try {
			packet.getDataOutput().writeInt(farmId);
			packet.getDataOutput().writeByte(plot);
		} catch (IOException e) {
		}

		sendPacket();
	}

	public final void openLand(int farmId, int plot) {
		// Debug text that is built but never used
		StringBuffer log = new StringBuffer("do open land: ");
		log.append(plot);
		log.toString();
		packet = new Packet((byte) 70);

		try {
			packet.getDataOutput().writeInt(farmId);
			packet.getDataOutput().writeByte(plot);
		} catch (Exception e) {
		}

		sendPacket();
	}

	public final void requestRemove(int id) {
		packet = new Packet((byte) 69);

		try {
			packet.getDataOutput().writeInt(id);
		} catch (Exception e) {
		}

		sendPacket();
	}

	public final void requestSell(int farmId, int plot) {
		packet = new Packet((byte) 74);

		try {
			packet.getDataOutput().writeInt(farmId);
			packet.getDataOutput().writeByte(plot);
		} catch (Exception e) {
		}

		sendPacket();
	}

	public final void requestCollect(int farmId, byte plot) {
		packet = new Packet((byte) 73);

		try {
			packet.getDataOutput().writeInt(farmId);
			packet.getDataOutput().writeByte(plot);
		} catch (Exception e) {
		}

		sendPacket();
	}

	public final void buyLand(ItemInfo item, int currency) {
		// The dialog closes whether or not the purchase goes ahead.
		GameCanvas.closeDialog();
		// prices is offset by one from the balance index, so currency 1 checks prices[0].
		if (GameMidlet.config.values[currency] >= item.prices[currency - 1]) {
			packet = new Packet((byte) 71);

			try {
				packet.getDataOutput().writeByte(item.kind);
				packet.getDataOutput().writeByte(currency);
			} catch (Exception e) {
			}

			sendPacket();
		} else {
			GameCanvas.showMessage("Bạn không đủ tiền");
		}
	}

	/**
	 * Closing after the send means each Packet serves one request, which is why every method
	 * builds a fresh one.
	 */
	private void sendPacket() {
		network.send(packet);
		packet.close();
	}

	public final void requestWater(int farmId, int plot) {
		packet = new Packet((byte) 72);

		try {
			packet.getDataOutput().writeInt(farmId);
			packet.getDataOutput().writeByte(plot);
		} catch (Exception e) {
		}

		sendPacket();
	}

	public final void requestFertilize(int farmId, int plot) {
		packet = new Packet((byte) 75);

		try {
			packet.getDataOutput().writeInt(farmId);
			packet.getDataOutput().writeByte(plot);
		} catch (Exception e) {
		}

		sendPacket();
	}
}
