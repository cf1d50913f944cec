/*
 * Routes table-game packets to the active table. switchMode must run first: it chooses the table
 * object for the game mode, stores it in GameSession.currentTable, and registers the shared
 * handler as the dispatcher's listener. onResult then reads the two-byte table address that starts
 * each packet except kind 37, drops packets for other tables, and turns each kind into calls on
 * the current table, a result text, a draw prompt, or score updates.
 */
package bpsm.game;

import bpsm.game.main.GameMidlet;

import java.util.Vector;

public final class GameMessageHandler implements ResultListener {
	private static GameMessageHandler instance = new GameMessageHandler();

	/**
	 * Mode 0 uses the turn-battle singleton; any other mode uses a GameBoard created on first use
	 * and kept in instance4. Seat count and TableScreen.mode are reset on each call.
	 */
	public static void switchMode(int mode) {
		Table.seatCount = 2;
		TableScreen.mode = 0;

		Table screen;
		if (mode == 0) {
			RoomListScreen.currentRoomName = "Cờ tướng";
			screen = TurnBattleScreen.syncSeats();
		} else {
			RoomListScreen.currentRoomName = "Ca rô";

			if (GameBoard.instance4 == null) {
				screen = new GameBoard();
				GameBoard.instance4 = (GameBoard)screen;
			} else {
				screen = GameBoard.instance4;
			}
		}

		GameSession.currentTable = screen;

		// From here on, the dispatcher delivers packets to the shared instance's onResult.
		GameSession.dispatcher.listener = instance;
	}

	/**
	 * Any read failure is caught at the end, so a short or malformed packet is dropped without
	 * propagating.
	 */
	public final void onResult(Packet packet) {
		try {
			// Kind 37 carries no table address; these -1 values are never checked for it, because
			// the address test below exempts kind 37.
			byte firstByte = -1;
			byte secondByte = -1;

			// every packet except the match result starts with the table address
			if (packet.kind != 37) {
				firstByte = packet.getDataInput().readByte();
				secondByte = packet.getDataInput().readByte();
			}
			// A packet whose address does not match the current table is ignored.
			if ((!Table.isTable(firstByte, secondByte)) && (packet.kind != 37)) {
				return;
			}

			switch (packet.kind) {
			// Kind 20 starts a match: a time-limit byte then the starting player id, passed to
			// onPlayerChange in the order id, limit. Open dialogs and effects are cleared before
			// the table is shown.
			case 20:
				byte readByte = packet.getDataInput().readByte();
				int readInt = packet.getDataInput().readInt();

				bpsm.game.main.GameCanvas.closeDialog();
				bpsm.game.main.GameCanvas.effects.removeAllElements();

				GameSession.currentTable.onPlayerChange(readInt, readByte);
				GameSession.currentTable.onShow();
				break;
			// Kind 21 is a move: mover id, two coordinate bytes, then an int that becomes the
			// table's timed seat.
			case 21:
				readInt = packet.getDataInput().readInt();
				readByte = packet.getDataInput().readByte();
				byte readSecondByte = packet.getDataInput().readByte();
				int readValue = packet.getDataInput().readInt();

				GameSession.currentTable.onEvent(readInt, readByte, readSecondByte, readValue);
				break;
			// Kind 22 is the winning move. It is applied like a move with -1 as the last value,
			// then the mover's name is shown as the winner.
			case 22:
				readInt = packet.getDataInput().readInt();
				readByte = packet.getDataInput().readByte();
				readSecondByte = packet.getDataInput().readByte();

				GameSession.currentTable.onEvent(readInt, readByte, readSecondByte, -1);

				Actor winner = Game.findPlayer(readInt);
				GameSession.currentTable.showResult(new StringBuffer(String.valueOf(winner.text)).append(" đã chiến thắng").toString());
				Table.clearReady();
				break;
			// Kind 23 is a turn timeout; the id read here is the player who ran out of time.
			case 23:
				readInt = packet.getDataInput().readInt();

				String message;
				if (readInt == GameMidlet.config.id) {
					message = "Bạn thua do hết giờ mà ko đánh";
				} else {
					message = "Bạn thắng do đối phương hết giờ mà ko đánh.";
				}
				GameSession.currentTable.showResult(message);
				Table.clearReady();
				break;
			// Kind 24 is a draw offer. The choice comes back through DisableCommand for refusal or
			// EnableCommand for acceptance.
			case 24:
				Vector options = new Vector();

				options.addElement(new SoftButton("Không", new DisableCommand(this)));

				options.addElement(new SoftButton("OK", new EnableCommand(this)));

				bpsm.game.main.GameCanvas.showMenu("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", options);
				break;
			case 25:
				GameSession.currentTable.showResult("Ván hòa.");
				Table.clearReady();
				break;
			case 26:
				Table.showPopup("Đối thủ không đồng ý", 65, null);
				break;
			case 27:
				readInt = packet.getDataInput().readInt();
				if (readInt == GameMidlet.config.id) {
					message = "Bạn thua";
				} else {
					message = "Bạn thắng";
				}
				GameSession.currentTable.showResult(message);
				Table.clearReady();
				break;
			// Kind 37 has no header: records of 13 bytes each (status byte and three ints) are
			// read until the stream is empty.
			case 37:
				Vector infos = new Vector();
				while (packet.getDataInput().available() > 0) {
					RoomInfo info = new RoomInfo();
					info.status = packet.getDataInput().readByte();
					info.playerId = packet.getDataInput().readInt();
					info.scoreChange = packet.getDataInput().readInt();
					info.levelChange = packet.getDataInput().readInt();
					infos.addElement(info);
				}

				for (int k = 0; k < infos.size(); k++) {
					RoomInfo info = (RoomInfo)infos.elementAt(k);

					// Only the record for the local player updates the stored config.
					if (info.playerId == GameMidlet.config.id) {
						GameMidlet.config.setLevel(GameMidlet.config.getLevel() + info.levelChange);
						// Cash is clamped at zero: a score of 30 with a change of -50 gives 0.
						readValue = GameMidlet.config.score + info.scoreChange;
						if (readValue < 0) 
							readValue = 0;
						GameMidlet.config.setCash(readValue);
					}
					// A record for a player not at the table still goes to the panel, but without
					// a name or percent.
					Actor actor = Table.findPlayer(info.playerId);

					if (actor != null) {
						info.playerName = actor.text;
						// This equals scoreChange / level in integer division: a change of 50 at
						// level 5 gives 5000 / 500 = 10.
						info.percent = (info.scoreChange * 100 / (actor.level * 100));
						readValue = actor.score + info.scoreChange;
						if (readValue < 0) {
							readValue = 0;
						}
						actor.setCash(readValue);
						actor.setLevel(actor.getLevel() + info.levelChange);
					}
				}
				// The panel receives the full record list, replacing its previous items.
				MatchHistoryPanel panel = MatchHistoryPanel.getInstance();
				panel.items = infos;
				break;
			default:
				break;
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
