package bpsm.game;

import java.io.DataInputStream;
import java.util.Vector;

import bpsm.game.main.GameCanvas;

/**
 * Phỏm's answers at its table (CardTable), handed on by GameSession. Each starts with the table's
 * address, but the match results (37); packets for other tables are dropped.
 */
public final class CardTableHandler implements ResultListener {
    private static CardTableHandler instance = new CardTableHandler();

    /**
     * Sets four seats and table mode 1, as for Tiến lên, and takes the table's packets.
     */
    public static void init() {
        Table.seatCount = 4;
        TableScreen.mode = 1;
        RoomListScreen.currentRoomName = GameStrings.gameNames[1];
        GameSession.currentTable = CardTable.syncSeats();
        GameSession.dispatcher.listener = instance;
    }

    public final void onResult(Packet packet) {
        try {
            DataInputStream in = packet.getDataInput();
            if (packet.kind == 37) {
                // The match results, as the board games' handler reads them.
                new GameMessageHandler().onResult(packet);
                return;
            }
            if (!Table.isTable(in.readByte(), in.readByte())) {
                return;
            }
            CardTable table = CardTable.syncSeats();
            switch (packet.kind) {
                case 20: {
                    // The deal: b seconds a turn, b n, n × b card, i whose turn, i who lays first.
                    byte seconds = in.readByte();
                    Vector cards = new Vector();
                    for (int n = in.readByte(); n > 0; n--) {
                        cards.addElement(new Card(in.readByte()));
                    }
                    GameCanvas.closeDialog();
                    Table.clearReady();
                    table.startRound(seconds, cards, in.readInt(), in.readInt());
                    return;
                }
                case 21:
                    // A discard (answers 21): i whose turn follows, i who played, b the card (-1:
                    // refused), b its place in their row.
                    table.onCardPlayed(in.readInt(), in.readInt(), in.readByte(), in.readByte());
                    return;
                case 49:
                    // The turn moves: i whose turn, i who lays first.
                    table.onPlayerChange(in.readInt(), in.readInt());
                    return;
                case 52: {
                    // The round running, to a player who sits down at the table: b seconds a turn,
                    // i whose turn, i who discarded last, for each seat 4 × b its discards and
                    // 3 × b the cards it ate (-1 none), i who lays first.
                    byte seconds = in.readByte();
                    int turn = in.readInt();
                    int from = in.readInt();
                    int[][] rows = new int[4][4];
                    int[][] eaten = new int[4][3];
                    for (int seat = 0; seat < 4; seat++) {
                        for (int i = 0; i < 4; i++) {
                            rows[seat][i] = in.readByte();
                        }
                        for (int i = 0; i < 3; i++) {
                            eaten[seat][i] = in.readByte();
                        }
                    }
                    table.restoreState(seconds, turn, from, rows, eaten, in.readInt());
                    return;
                }
                case 53:
                    // A player wins: i the winner's seat.
                    table.onBet(in.readInt());
                    return;
                case 55:
                    // The players show their cards.
                    table.onShowCards();
                    return;
                case 63:
                    // b the card taken from the pile (answers 63).
                    table.startDropAnim(in.readByte());
                    return;
                case 64:
                    // A card eaten (answers 64): z done, b the cards of the hand it took, i who lays
                    // first now, b the place in the row.
                    table.onMeldResult(in.readBoolean(), in.readByte(), in.readInt(), in.readByte());
                    return;
                case 65: {
                    // Melds laid (answers 65): i who, z right, z the whole hand (Ù), b n, n × b card
                    // with -1 between melds.
                    int player = in.readInt();
                    boolean valid = in.readBoolean();
                    boolean whole = in.readBoolean();
                    int[] cards = new int[in.readByte()];
                    for (int i = 0; i < cards.length; i++) {
                        cards[i] = in.readByte();
                    }
                    table.onTableUpdate(valid, cards, whole, player);
                    return;
                }
                case 67:
                    // A card laid off on the melds laid (answers 67): z done, b the card.
                    table.onCardTaken(in.readBoolean(), in.readByte());
                    return;
                case 68:
                    // b 0 when the meld eaten may be arranged so (answers 68).
                    table.handleAnswer(in.readByte());
                    return;
                case 51: {
                    // The scores, seat by seat: i points (-1 for an empty seat), b n, n × b card
                    // left in the hand.
                    int[] points = new int[4];
                    int[][] left = new int[4][11];
                    for (int seat = 0; seat < 4; seat++) {
                        points[seat] = in.readInt();
                        byte n = in.readByte();
                        for (int i = 0; i < 11; i++) {
                            left[seat][i] = i < n ? in.readByte() : -1;
                        }
                    }
                    table.onDeal(points, left);
                    return;
                }
                case 54:
                    // U the server's word on the end of the match; its OK goes back to the table.
                    table.showResult(in.readUTF());
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
