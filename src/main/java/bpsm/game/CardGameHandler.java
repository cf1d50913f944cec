/*
 * Handles incoming packets for a four-seat "Tiến lên" card table. init sets the seat count, table
 * mode and room name, binds GameSession.currentTable to CardGame's seat state and registers the
 * shared instance as the dispatcher's listener, so it must run before these packets arrive.
 * onResult reads a board id and a seat id from every packet and stops when Table.isTable rejects
 * them. It then switches on packet.kind to deal hands, take a played pile, pass the turn, end the
 * round, show a result or show a message. Any exception while reading is printed and the rest of
 * that packet is ignored.
 */
package bpsm.game;

import java.util.Vector;

import bpsm.game.main.GameCanvas;

public final class CardGameHandler implements ResultListener {
    /**
     * Created eagerly so that init can register it without a null check.
     */
    private static CardGameHandler instance = new CardGameHandler();

    public static void init() {
        Table.seatCount = 4;
        TableScreen.mode = 1;
        RoomListScreen.currentRoomName = "Tiến lên";
        GameSession.currentTable = CardGame.syncSeats();
        GameSession.dispatcher.listener = instance;
    }

    public final void onResult(Packet packet) {
        try {
            byte boardId = packet.getDataInput().readByte();
            byte seatId = packet.getDataInput().readByte();
            // Every packet begins with these two bytes, so they are read before the kind is
            // inspected, even for kinds that are then ignored.
            if (!Table.isTable(boardId, seatId)) {
                return;
            }
            // Each case reads its fields from the same stream in a fixed order; reading one out of
            // order shifts every later value.
            switch (packet.kind) {
                // Kind 20 deals a hand: a turn byte, exactly 13 card bytes, then the round number.
                // Dialogs and ready marks are cleared before the new turn is applied.
                case 20: {
                    byte turn = packet.getDataInput().readByte();
                    int len = 13;
                    Vector cards = new Vector();
                    for (int k = 0; k < len; k++) {
                        cards.addElement(new Card(packet.getDataInput().readByte()));
                    }
                    int round = packet.getDataInput().readInt();
                    GameCanvas.closeDialog();
                    Table.clearReady();
                    CardGame.syncSeats().nextTurn(round, turn, cards);
                    // If CardRules.isValidHand accepts the hand with the current enabled flag, a
                    // kind-53 reply holding only the board and seat ids is sent at once.
                    if (CardRules.isValidHand(cards, CardGame.syncSeats().enabled)) {
                        CardGameSender sender = CardGameSender.getInstance();
                        sender.packet = new DataStreamBuffer((byte) 53);
                        try {
                            sender.packet.getDataOutput().writeByte(boardId);
                            sender.packet.getDataOutput().writeByte(seatId);
                        } catch (Exception e) {
                        }
                        // Write errors above are swallowed, so the reply is flushed even when its
                        // fields could not be written.
                        sender.flush();
                        return;
                    }
                    break;
                }
                // Kind 21 carries the round, a count-prefixed pile of card bytes and a second int.
                // roundInProgress is set before the pile is handed over, and the seats are reset
                // afterwards.
                case 21: {
                    int round = packet.getDataInput().readInt();
                    byte count;
                    // count is a signed byte, so a length byte above 127 reads negative and the
                    // array allocation throws; the outer catch then drops the packet.
                    byte[] pile = new byte[count = packet.getDataInput().readByte()];
                    for (int k = 0; k < count; k++) {
                        pile[k] = packet.getDataInput().readByte();
                    }
                    int round2 = packet.getDataInput().readInt();
                    Table.roundInProgress = true;
                    CardGame.syncSeats().receiveCards(round, pile, round2);
                    Table.resetSeats();
                    return;
                }
                // Kind 49 passes the hand on: a seat, a bid and an auto-pass flag.
                case 49: {
                    int seat = packet.getDataInput().readInt();
                    int bid = packet.getDataInput().readInt();
                    boolean autoPass = packet.getDataInput().readBoolean();
                    CardGame.syncSeats().handOver(seat, bid, autoPass);
                    return;
                }
                // Kind 50 ends play: input is disabled and the game is marked done even when no
                // pile follows.
                case 50: {
                    CardGame.syncSeats().enabled = false;
                    CardGame.syncSeats();
                    CardGame.markDone();
                    // The closing pile is optional and is read only when bytes remain in the
                    // packet.
                    if (packet.getDataInput().available() > 0) {
                        int round = packet.getDataInput().readInt();
                        byte count;
                        byte[] pile = new byte[count = packet.getDataInput().readByte()];
                        for (int k = 0; k < count; k++) {
                            pile[k] = packet.getDataInput().readByte();
                        }
                        CardGame.syncSeats().setPile(round, pile);
                        return;
                    }
                    break;
                }
                // Kind 51 carries a result for one round: a type byte and the seats it goes from
                // and to.
                case 51: {
                    int round = packet.getDataInput().readInt();
                    byte type = packet.getDataInput().readByte();
                    int fromSeat = packet.getDataInput().readInt();
                    int toSeat = packet.getDataInput().readInt();
                    CardGame.syncSeats();
                    CardGame.showResult(round, type, fromSeat, toSeat);
                    return;
                }
                // Kind 53 is read as a fixed block of 13 card bytes.
                case 53: {
                    int round = packet.getDataInput().readInt();
                    byte[] cards = new byte[13];
                    try {
                        for (int k = 0; k < 13; k++) {
                            cards[k] = packet.getDataInput().readByte();
                        }
                    } catch (Exception e) {
                        // If any card byte fails to read, the whole hand is discarded, so no
                        // partial pile is shown.
                        cards = null;
                    }
                    GameCanvas.closeDialog();
                    CardGame.syncSeats();
                    // The round is marked done and "Tới trắng" is announced in the seat whether or
                    // not the cards arrived.
                    CardGame.markDone();
                    if (cards != null) {
                        CardGame.syncSeats().setPile(round, cards);
                    }
                    Table.sayInSeat(round, "Tới trắng");
                    return;
                }
                // Kind 54 shows one UTF string as a table message.
                case 54: {
                    String action = packet.getDataInput().readUTF();
                    CardGame.syncSeats().showMessage(action);
                    return;
                }
                // Kinds not listed here are ignored after the board and seat check.
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
