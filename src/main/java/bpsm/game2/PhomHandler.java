package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * Phỏm's table packets, behind HallHandler. Every packet starts with the table's two bytes, and
 * packets for another table are dropped. Answers carry the type of the request they answer (20
 * start, 21 discard, 63 take, 64 eat, 65 melds, 67 lay-off, 68 a card moved in an eaten meld); 49
 * moves the turn, 50 ends the round and 51 brings a player's score, as in Tiến lên; 52 brings the
 * round running to a player who sits down, 53 a win, 55 the showing of the cards.
 */
public final class PhomHandler implements TableCallback {
    private static PhomHandler instance = new PhomHandler();

    /**
     * Sets up a four-seat Phỏm table and takes its packets from the hall's handler.
     */
    public static void init() {
        Game.MAX_SEATS = 4;
        TableListScreen.tableType = 1;
        RoomListScreen.roomName = "Phỏm";
        HallHandler.activeTable = TableScreen.applySeatLayout();
        HallHandler.dispatcher.board = instance;
    }

    /**
     * b n, n cards, each a byte.
     */
    private static int[] readCards(DataInputStream in) throws Exception {
        int[] cards = new int[in.readByte()];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = in.readByte();
        }
        return cards;
    }

    public final void onResult(DataBuffer packet) {
        try {
            DataInputStream in = packet.input();
            if (!Game.isSameTable(in.readByte(), in.readByte())) {
                return;
            }
            TableScreen table = TableScreen.applySeatLayout();
            switch (packet.type) {
                case 20: {
                    // The deal: b seconds a turn, the hand, i the first to play, i the seat that
                    // gives up a discard when a card is eaten.
                    byte seconds = in.readByte();
                    int[] cards = readCards(in);
                    Vector hand = new Vector();
                    for (int i = 0; i < cards.length; i++) {
                        hand.addElement(new Card((byte) cards[i], true));
                    }
                    GameCanvas.hideLoading();
                    Game.clearReady();
                    table.startRound(seconds, hand, in.readInt(), in.readInt());
                    return;
                }
                case 21: {
                    // A discard: i whose turn it is, i who discarded, b the card (-1: refused),
                    // b its place in the discarder's row.
                    int seat = in.readInt();
                    int from = in.readInt();
                    table.onCardPlayed(seat, from, in.readByte(), in.readByte());
                    return;
                }
                case 49: {
                    // The turn moves: i seat, i the seat that gives up a discard.
                    int seat = in.readInt();
                    table.setActiveSeat(seat, in.readInt());
                    return;
                }
                case 50: {
                    // The round is over: for each of the four seats, i its points (-1 empty,
                    // -2 no meld) and the cards left in its hand.
                    int[] points = new int[4];
                    int[][] left = new int[4][11];
                    for (int i = 0; i < 4; i++) {
                        points[i] = in.readInt();
                        int[] cards = readCards(in);
                        for (int j = 0; j < 11; j++) {
                            left[i][j] = j < cards.length ? cards[j] : -1;
                        }
                    }
                    table.onDealt(points, left);
                    return;
                }
                case 51: {
                    // A player's score: i id, i the money won or lost.
                    int id = in.readInt();
                    int money = in.readInt();
                    Character seat = Game.findSeat(id);
                    seat.setId(seat.getId() + money);
                    if (id == GameMidlet.config.level) {
                        GameMidlet.config.setId(seat.getId());
                    }
                    Game.showPayout(id, money);
                    return;
                }
                case 52: {
                    // The round running, to a player who sits down at the table: b seconds a turn,
                    // i whose turn it is, i who discarded last, for each seat 4 × b its discards
                    // and 3 × b the cards it ate (-1 none), i the seat that gives up a discard.
                    byte seconds = in.readByte();
                    int seat = in.readInt();
                    int from = in.readInt();
                    int[][] played = new int[4][4];
                    int[][] sides = new int[4][3];
                    for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 4; j++) {
                            played[i][j] = in.readByte();
                        }
                        for (int j = 0; j < 3; j++) {
                            sides[i][j] = in.readByte();
                        }
                    }
                    table.setupTable(seconds, seat, from, played, sides, in.readInt());
                    return;
                }
                case 53:
                    // A player wins: i the winner's seat.
                    table.placeSeat(in.readInt());
                    return;
                case 55:
                    // The players show their cards.
                    table.resumeRound();
                    return;
                case 63:
                    // The card taken from the pile, to the one who took it.
                    table.startEatAnimation(in.readByte());
                    return;
                case 64: {
                    // A card eaten by the player whose turn it is: z done, b cards of the hand
                    // used, i the seat that gives up a discard next, b its row's next place.
                    boolean ok = in.readBoolean();
                    byte count = in.readByte();
                    int active = in.readInt();
                    table.onEatResult(ok, count, active, in.readByte());
                    return;
                }
                case 65: {
                    // Melds laid down: i seat, z done, z all of the hand (ù), the cards, the
                    // melds apart by -1.
                    int seat = in.readInt();
                    boolean ok = in.readBoolean();
                    boolean all = in.readBoolean();
                    table.onMeldReceived(ok, readCards(in), all, seat);
                    return;
                }
                case 67: {
                    // A card laid off on a meld of the player whose turn it is: z done, b card.
                    boolean ok = in.readBoolean();
                    table.onMeldResult(ok, in.readByte());
                    return;
                }
                case 68:
                    // b 0 when the move of a card in an eaten meld is allowed.
                    table.resolvePending(in.readByte());
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
