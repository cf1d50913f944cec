/*
 * Callback that decodes table packets for a four-seat card game and applies them to CardTable.
 * init sets the seat count, table type, room name and active table, and installs the singleton as
 * the dispatcher's board, so it must run before these packets arrive. onResult reads two table
 * bytes first and drops packets for another table, then switches on the packet type. Unknown types
 * are ignored, and any read error is printed and swallowed, leaving whatever was already applied.
 */
package bpsm.game2;

import java.util.Vector;

import bpsm.game2.main.GameUi;

public final class TienLenHandler implements TableCallback {
	private static TienLenHandler instance = new TienLenHandler();

	public static void init() {
		Game.MAX_SEATS = 4;
		TableListScreen.tableType = 1;
		RoomListScreen.roomName = "Tiến lên";
		HallHandler.activeTable = CardTable.getInstance();
		HallHandler.dispatcher.board = instance;
	}

	public final void onResult(DataBuffer r) {
		try {
			byte byte0 = r.input().readByte();
			byte byte1 = r.input().readByte();
			// Every packet type starts with the same two table bytes, so this filter runs before
			// any type-specific read.
			if (!Game.isSameTable(byte0, byte1))
				return;
			switch (r.type) {
				default:
					break;
				// Deal: a byte, 13 card bytes and an int, in that order. After the round starts,
				// an instant-win hand (checked with threeRuleEnabled) is answered with packet 53
				// carrying the same two table bytes.
				case 20: {
					byte byte3 = r.input().readByte();
					Vector vector = new Vector();
					for (int i = 0; i < 13; i++)
						vector.addElement(new Card(r.input().readByte()));
					
					int i1 = r.input().readInt();
					GameUi.hideLoading();
					Game.clearReady();
					CardTable.getInstance().startRound(i1, byte3, vector);
					if (CardRules.isInstantWin(vector, CardTable.getInstance().threeRuleEnabled)) {
						TienLenRequests sender = TienLenRequests.getInstance();
						sender.packet = new DataBuffer((byte)53);
						// A failed write is ignored, and the packet is still sent.
						try
						{
							sender.packet.output().writeByte(byte0);
							sender.packet.output().writeByte(byte1);
						} catch (Exception _ex) { }
						sender.send();
					}
					break;
				} case 21: {
					// Played cards: an int, a count byte, that many card bytes, then an int. A
					// negative count makes new byte[] throw, which the outer catch prints.
					int i2 = r.input().readInt();
					byte byte4 = r.input().readByte();
					byte abyte1[] = new byte[byte4];
					for (int j = 0; j < byte4; j++)
						abyte1[j] = r.input().readByte();

					int j1 = r.input().readInt();
					Game.roundEnded = true;
					CardTable.getInstance().applyRemotePlay(i2, abyte1, j1);
					Game.resetSeats();
					break;
				}
				case 49: {
					int k = r.input().readInt();
					int k1 = r.input().readInt();
					boolean flag = r.input().readBoolean();
					CardTable.getInstance().showPassOrLeave(k, k1, flag);
					break;
				} case 50: {
					// End of round; the opponent's cards are read only if bytes remain after the
					// header.
					CardTable.getInstance().threeRuleEnabled = false;
					CardTable.getInstance();
					CardTable.markRoundOver();
					if (r.input().available() > 0) {
						int l = r.input().readInt();
						byte byte5 = r.input().readByte();
						byte abyte2[] = new byte[byte5];
						for (int l1 = 0; l1 < byte5; l1++)
							abyte2[l1] = r.input().readByte();

						CardTable.getInstance().setOpponentCards(l, abyte2);
					}
					break;
				} case 51: {
					// Round result: an int, a byte, and two ints, passed in that order to
					// applyRoundResult.
					int i3 = r.input().readInt();
					byte byte2 = r.input().readByte();
					int i5 = r.input().readInt();
					int l2 = r.input().readInt();
					CardTable.getInstance();
					CardTable.applyRoundResult(i3, byte2, i5, l2);
					break;
				} case 53: {
					int j3 = r.input().readInt();
					byte abyte0[] = new byte[13];
					// A short card list only drops the cards; the round is still marked over and
					// the announcement is still posted.
					try {
						for (int j4 = 0; j4 < 13; j4++)
							abyte0[j4] = r.input().readByte();

					} catch (Exception _ex) {
						abyte0 = null;
					}
					GameUi.hideLoading();
					CardTable.getInstance();
					CardTable.markRoundOver();
					if (abyte0 != null)
						CardTable.getInstance().setOpponentCards(j3, abyte0);
					Game.postChat(j3, "Tới trắng");
					break;
				}
				case 54:
					// Free text read with readUTF and shown on the table.
					String s = r.input().readUTF();
					CardTable.getInstance().showMessage(s);
					break;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
