/*
 * Plays Tiến lên and Phỏm tables through the emulator against the scripted server, then checks
 * combination and meld rules directly. Tests run in name order: a, b, ba, bb, c, d. Each starts
 * where the previous one left the player: a ends on the hall square, b and ba end at a second Phỏm
 * table, and d leaves from it. Helpers press keys and wait on dialogs, chat bubbles, soft-button
 * labels and packet lines; private table fields are read by reflection. bb, c and the rule checks
 * call CardTable and CardRules directly, card ids reading as rank id / 4, as the asserts' names
 * bear out.
 */
package bpsm.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import bpsm.Emulator;
import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

/** The card games from the hall square: Tiến lên and Phỏm at their tables, and their rules. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CardGamesTest {

    @BeforeClass
    public static void start() throws Exception {
        // Starts from the program ParkTest.start brings up; the one -5 after it runs before the
        // first test.
        ParkTest.start();
        Emulator.press(-5);
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // Returns the field's boxed value, which callers cast to Boolean, Integer or an array.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static String text(Object box, Class<?> type) throws Exception {
        // A bubble that expires drops its lines before it leaves the overlays.
        String[] lines = (String[]) field(box, type, "lines");
        // Turning null into the empty string keeps a poll over an expired bubble from failing
        // inside String.join, which throws on a null array.
        return lines == null ? "" : String.join(" ", lines);
    }

    private static void expect(String message) throws Exception {
        // Only a ChoicePopup with exactly this text ends the wait; -5 then closes it.
        Emulator.await(message, () -> GameCanvas.activeDialog instanceof ChoicePopup
                && text(GameCanvas.activeDialog, ChoicePopup.class).equals(message));
        Emulator.press(-5);
    }

    /** Waits for a bubble over a seat with this text. */
    private static void said(String line) throws Exception {
        // Any ChatBubble among the overlays with exactly this line ends the wait.
        Emulator.await(line, () -> {
            for (Object shown : GameCanvas.overlays.toArray()) {
                if (shown instanceof ChatBubble && text(shown, ChatBubble.class).equals(line)) {
                    return true;
                }
            }
            return false;
        });
    }

    private static void keys(int... codes) throws Exception {
        for (int code : codes) {
            Emulator.press(code);
        }
    }

    /** Opens the table's menu and fires its item at this row. */
    private static void menu(int row) throws Exception {
        // -6 opens the menu, each -2 steps down one row, and -5 fires, so row 0 fires the first
        // item.
        Emulator.press(-6);
        for (int i = 0; i < row; i++) {
            Emulator.press(-2);
        }
        Emulator.press(-5);
    }

    /** From the hall square, walks under the name of the game and up to its rooms, then to its first table. */
    private static void toTable(int game, String code) throws Exception {
        Emulator.await("the hall square", () -> GameCanvas.currentScreen instanceof ParkScreen
                && GameState.mapId == 10 && GameCanvas.activeDialog == null);
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(-3);
        // Target x is 227 + 48 * game: 227 for Tiến lên (game 0), 275 for Phỏm (game 1), within 8
        // either way.
        Emulator.await("under the name", () -> Math.abs(GameMidlet.config.posX - (227 + 48 * game)) < 8);
        display.keyReleased(-3);
        // The request is counted before walking up, so a request from an earlier visit to the same
        // hall cannot end the wait.
        int asked = Emulator.count("C>S service 3 type 61: " + code);
        display.keyPressed(-1);
        Emulator.await("asked for the rooms", () -> Emulator.count("C>S service 3 type 61: " + code) > asked);
        display.keyReleased(-1);
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen && GameCanvas.activeDialog == null);
        Emulator.press(-5);
        Emulator.await("the tables", () -> GameCanvas.currentScreen instanceof TableScreen && GameCanvas.activeDialog == null);
        // This last -5 joins the first table; callers wait for their own table screen.
        Emulator.press(-5);
    }

    /** Leaves the table before a match, and joins the next one of the room. */
    private static void toNextTable(String address) throws Exception {
        // Row 4 of the table menu leaves before a match. From the table list, -4 and -5 join the
        // next table, shown by the type 8 line and boardNumber 2.
        menu(4);
        Emulator.await("the tables", () -> GameCanvas.currentScreen instanceof TableScreen && GameCanvas.activeDialog == null);
        keys(-4, -5);
        Emulator.awaitPacket("C>S service 3 type 8: " + address);
        Emulator.await("at the table", () -> Game.boardNumber == 2 && GameCanvas.activeDialog == null);
    }

    private static String label(SoftButton command) {
        // A missing command reads as empty, so label checks keep waiting instead of failing.
        return command == null ? "" : command.label;
    }

    @Test
    public void a_tienLenLeadsWithTheThreeOfSpadesBeatsOrPassesInTimeAndEndsInTheScoresOrAtOnce() throws Exception {
        toTable(0, "03");
        // syncSeats returns the CardGame screen the waits compare against.
        CardGame game = CardGame.syncSeats();
        Emulator.await("at table 1", () -> GameCanvas.currentScreen == game && GameCanvas.activeDialog == null
                && label(game.rightCommand).startsWith("B"));
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 20: 05 01");
        said("an đi trước.");
        // The 3 of clubs alone, left of the cursor, is no lead.
        keys(-3, -1, -5);
        said("Bạn bắt buộc phải đánh bài chứa con 3 bích.");
        // The refused card stays selected, so this second pick makes the pair that goes out.
        keys(-3, -1, -5);
        Emulator.awaitPacket("C>S service 3 type 21: 05 01 02 00 01");
        Emulator.awaitPacket("S>C service 3 type 21: 05 01 00 00 00 02 02 04 05 00 00 00 01");
        // offsetY holds the id whose turn it is, as bb sets it to the player's own id; 1 means
        // binh has answered and the turn is back.
        Emulator.await("binh beat the pair", () -> game.offsetY == 1);
        // A single 5 of clubs on a pair is refused.
        keys(-4, -4, -1, -5);
        said("Không cùng loại hoặc nhỏ hơn bài đang trên bàn.");
        // -7 asks to pass; expect confirms the box, and the type 49 line is the pass.
        keys(-1, -7);
        expect("Bạn có chắc muốn bỏ lượt?");
        Emulator.awaitPacket("C>S service 3 type 49: 05 01");
        said("Bỏ lượt");
        // binh leads her king; the time runs out, the player passes again, binh leads it again.
        Emulator.await("passed when the time ran out", () -> Emulator.count("C>S service 3 type 49: 05 01") == 2);
        // binh's lead of the same cards, seen twice, together with the turn back at 1, means the
        // player may act again.
        Emulator.await("binh leads again", () -> Emulator.count("S>C service 3 type 21: 05 01 00 00 00 02 01 28") == 2
                && game.offsetY == 1);
        // A 5 is lower than binh's king; the 2 of spades, the last card, beats it.
        keys(-1, -5);
        said("Không cùng loại hoặc nhỏ hơn bài đang trên bàn.");
        // These moves pick the last card in the hand; its play empties the hand and ends the
        // round.
        keys(-1, -3, -3, -3, -1, -5);
        Emulator.awaitPacket("C>S service 3 type 21: 05 01 01 30");
        said("Tới 1");
        said("Tới 2");
        Emulator.await("the round is over", () -> label(game.rightCommand).equals("Tiếp tục"));
        // config.getLevel reads 900 once the round is scored.
        assertEquals(900, GameMidlet.config.getLevel());
        // The hand is empty now: select and move find no card and do nothing.
        int thrown = Emulator.count("ArrayIndexOutOfBoundsException");
        keys(-1, -2);
        assertEquals(thrown, Emulator.count("ArrayIndexOutOfBoundsException"));
        Emulator.press(-5);
        // The next match needs the round closed, no dialog, and the right label back to its
        // pre-match form.
        Emulator.await("the table again", () -> !Game.inMatch && GameCanvas.activeDialog == null
                && label(game.rightCommand).startsWith("B"));

        toNextTable("05 02");
        Emulator.press(-5);
        // The type 53 line follows -5 straight away, with no card played: the win is declared at
        // once.
        Emulator.awaitPacket("C>S service 3 type 53: 05 02");
        said("Tới trắng");
        Emulator.await("won outright", () -> label(game.rightCommand).equals("Tiếp tục"));
        // 1200 is 300 more than the 900 after the first round.
        assertEquals(1200, GameMidlet.config.getLevel());
        Emulator.press(-5);
        // After leaving the table, two -7 presses step back to the hall square, where b's toTable
        // starts.
        menu(4);
        Emulator.await("the tables", () -> GameCanvas.currentScreen instanceof TableScreen && GameCanvas.activeDialog == null);
        Emulator.press(-7);
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen && GameCanvas.activeDialog == null);
        Emulator.press(-7);
    }

    @Test
    public void b_phomEatsLaysDiscardsTakesLaysOffAndEndsInTheScoresOrWhenTheTimeRunsOut() throws Exception {
        // Phỏm is game 1, so the walk stops near x 275.
        toTable(1, "07");
        CardTable table = CardTable.syncSeats();
        Emulator.await("at table 1", () -> GameCanvas.currentScreen == table && GameCanvas.activeDialog == null);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 20: 06 01");
        // Keys wait while a card flies.
        Emulator.await("binh discarded, to eat or take", () -> label(table.rightCommand).equals("Ăn")
                && !(Boolean) field(table, CardTable.class, "dragging"));
        // One card of the hand is too few to eat binh's 5 of clubs; the 4 of clubs and 8 of
        // hearts are no meld with it; the 4 and 6 of clubs are.
        keys(-4, -4, -4, -1, -5);
        expect("Năng ít nhất 2 lá để ăn.");
        keys(-4, -4, -1, -5);
        expect("Không phải là phỏm.");
        // Here the 4 and 6 of clubs are picked, which with binh's 5 make the meld; the type 64
        // line is the eat.
        keys(-2, -3, -1, -5);
        Emulator.awaitPacket("C>S service 3 type 64: 06 01 0d 15 ff ff ff 01");
        Emulator.await("three melds to lay", () -> label(table.rightCommand).equals("Hạ Phỏm"));
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 65: 06 01 04 05 06 ff 28 2c 30 ff 15 0d 11");
        Emulator.await("laid, to discard", () -> label(table.rightCommand).equals("Đánh"));
        // -5 with nothing selected only prompts; the discard goes out after -1 picks a card.
        Emulator.press(-5);
        expect("Bạn chưa chọn bài.");
        keys(-1, -5);
        Emulator.awaitPacket("C>S service 3 type 21: 06 01 1f");
        Emulator.await("binh discarded", () -> label(table.middleCommand).equals("Nhận"));
        // At the take prompt the player presses -7 instead. The script then sees the take, the
        // lay-off and the round's end, in the order the three lines are awaited.
        Emulator.press(-7);
        Emulator.awaitPacket("C>S service 3 type 63: 06 01");
        Emulator.awaitPacket("C>S service 3 type 67: 06 01 04 05 06 07");
        Emulator.awaitPacket("S>C service 3 type 51: 06 01");
        // The scores must be showing, with the player's row first, before the end-of-round box is
        // closed.
        Emulator.await("the scores, the player first", () -> (Boolean) field(table, CardTable.class, "showingPanel")
                && (Integer) field(table, CardTable.class, "activePlayer") == 0);
        expect("Hết ván.");
        MatchHistoryPanel results = MatchHistoryPanel.getInstance();
        assertTrue(GameCanvas.activeDialog == results && !Game.inMatch);
        // Two rows, one for each seat in the match.
        assertEquals(2, results.items.size());
        // Paints the panel onto an off-screen 240x320 image, so drawing those rows runs without
        // the display; a failure there would throw.
        results.paint(Image.createImage(240, 320).getGraphics());
        // 1300 is 100 more than the 1200 after the Tiến lên rounds.
        assertEquals(1300, GameMidlet.config.getLevel());
        Emulator.press(-5);

        toNextTable("06 02");
        // At table 06 02, binh wins on the player's first discard, so no scores step comes before
        // the box.
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 20: 06 02");
        Emulator.awaitPacket("C>S service 3 type 63: 06 02");
        Emulator.awaitPacket("C>S service 3 type 21: 06 02 33");
        expect("binh ù.");
        Emulator.await("the results", () -> GameCanvas.activeDialog == MatchHistoryPanel.getInstance());
        Emulator.press(-5);
        // The answer took several frames, and the card was played once.
        assertEquals(1, Emulator.count("C>S service 3 type 21: 06 02 33"));
    }

    @Test
    public void bb_phomCardLaidOffLeavesTheHandPacked() throws Exception {
        CardTable table = CardTable.syncSeats();
        // Works on the private hand of the table screen that b and ba used. Only slots 0 to 2 are
        // set; the rest keep what earlier tests left.
        Card[] hand = (Card[]) field(table, CardTable.class, "hand");
        hand[0] = new Card((byte) 8, true);
        hand[1] = new Card((byte) 7, true);
        hand[2] = new Card((byte) 40, true);
        // With offsetY set to the player's own id, the call is handled as the player's own turn.
        table.offsetY = GameMidlet.config.id;
        table.onCardTaken(true, (byte) 7);
        // Card 7 leaves the middle slot and the cards after it close up: 8 7 40 becomes 8 40, with
        // -1 marking the freed last slot.
        assertEquals("8 40 -1", hand[0].id + " " + hand[1].id + " " + hand[2].id);
    }

    @Test
    public void ba_phomAtATableWhoseRoundIsRunningGetsItsRowsAndTurnAndWatchesItToTheEnd() throws Exception {
        // The player leaves the second table from b; -4, -4 and -5 pick the third table, where the
        // script has a round running.
        menu(4);
        Emulator.await("the tables", () -> GameCanvas.currentScreen instanceof TableScreen && GameCanvas.activeDialog == null);
        keys(-4, -4, -5);
        CardTable table = CardTable.syncSeats();
        // offsetY 3 shows the turn belongs to the third seat's player, chi.
        Emulator.await("the round, chi's turn", () -> Game.boardNumber == 3 && Game.roundInProgress && table.offsetY == 3);
        // The rows and melds of the running round arrive on joining, before any move in this test.
        assertEquals(35, ((int[][]) field(table, CardTable.class, "rowCards"))[0][2]);
        assertEquals(19, ((int[][]) field(table, CardTable.class, "meldCards"))[1][0]);
        Emulator.await("chi's discard", () -> ((int[][]) field(table, CardTable.class, "rowCards"))[1][2] == 37);
        expect("binh ù.");
        Emulator.await("the results", () -> GameCanvas.activeDialog == MatchHistoryPanel.getInstance());
        Emulator.press(-5);
        // After the watched round, row 2 of the menu is fired. From the table list, -4 and -5 then
        // take the player to table 2, where d begins.
        menu(2);
        Emulator.await("the tables", () -> GameCanvas.currentScreen instanceof TableScreen && GameCanvas.activeDialog == null);
        keys(-4, -5);
        Emulator.await("at table 2", () -> Game.boardNumber == 2 && GameCanvas.activeDialog == null);
    }

    @Test
    public void d_tienLenAfterPhomPlaysItsOwnCards() throws Exception {
        // d leaves table 2; -7 twice steps back to the hall, and toTable returns to Tiến lên.
        menu(4);
        Emulator.await("the tables", () -> GameCanvas.currentScreen instanceof TableScreen && GameCanvas.activeDialog == null);
        keys(-7, -7);
        toTable(0, "03");
        Emulator.await("at table 1", () -> GameCanvas.currentScreen == CardGame.syncSeats() && GameCanvas.activeDialog == null);
        keys(-5);
        // A count of 2 means a new start line after test a's, and Game.inMatch shows the deal
        // came.
        Emulator.await("dealt", () -> Emulator.count("C>S service 3 type 20: 05 01") == 2 && Game.inMatch);
        keys(-3, -1, -3, -1, -5);
        // The same pair line as in test a, now counted twice, shows both 3s were played from the
        // hand dealt here.
        Emulator.await("the 3s played", () -> Emulator.count("C>S service 3 type 21: 05 01 02 00 01") == 2);
    }

    private static byte[] cards(int... values) {
        // Each int is cast to a byte, which keeps only its low eight bits; every id used here
        // fits.
        byte[] cards = new byte[values.length];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = (byte) values[i];
        }
        return cards;
    }

    private static byte type(int... cards) {
        // getType returns -1 for cards that form no combination, as the asserts below show.
        return CardRules.getType(cards(cards));
    }

    private static boolean beats(int[] played, int[] table) {
        // Each side's type is computed first and passed with its cards, as canBeat expects.
        return CardRules.canBeat(cards(played), type(played), cards(table), type(table));
    }

    private static boolean wins(boolean firstGame, int... cards) {
        // The hand is a Vector of Cards built from the ids; firstGame chooses whether the
        // first-game-only outright wins count.
        Vector hand = new Vector();
        for (int card : cards) {
            hand.addElement(new Card((byte) card));
        }
        return CardRules.isValidHand(hand, firstGame);
    }

    @Test
    public void c_tienLenCombinationsBeatsAndOutrightWinsAndPhomMelds() throws Exception {
        assertEquals("single, pair, three and four of a kind", "0123", "" + type(9) + type(4, 5) + type(4, 5, 6) + type(28, 29, 30, 31));
        // 0, 5, 10 are ranks 0, 1, 2, a run of type 4. 40, 44, 48 are ranks 10, 11, 12, and the 2
        // at rank 12 breaks the run.
        assertEquals("runs of 3 to ace, not through the 2", "44-1", "" + type(0, 5, 10) + type(32, 36, 40, 44) + type(40, 44, 48));
        assertEquals("three and four pairs in a row, not broken", "56-1-1", "" + type(0, 1, 4, 5, 8, 9) + type(0, 1, 4, 5, 8, 9, 12, 13)
                + type(0, 1, 4, 5, 12, 13) + type(0, 1, 4));
        assertTrue("a higher pair", beats(new int[] {6, 7}, new int[] {4, 5}));
        // Both are pairs of rank 1; the top card decides, and 6 falls short of 7.
        assertFalse("a pair under the top suit", beats(new int[] {4, 6}, new int[] {5, 7}));
        assertFalse("a single on a pair", beats(new int[] {48}, new int[] {4, 5}));
        assertFalse("a longer run", beats(new int[] {4, 8, 12, 16}, new int[] {0, 4, 8}));
        assertTrue("three pairs cut a 2", beats(new int[] {0, 1, 4, 5, 8, 9}, new int[] {48}));
        // 48 is a 2 (rank 12), and the three pairs cut it; 44 is rank 11, which they may not.
        assertFalse("but no other single", beats(new int[] {0, 1, 4, 5, 8, 9}, new int[] {44}));
        assertTrue("four of a kind cut two 2s", beats(new int[] {28, 29, 30, 31}, new int[] {48, 49}));
        assertTrue("four pairs cut four of a kind", beats(new int[] {0, 1, 4, 5, 8, 9, 12, 13}, new int[] {28, 29, 30, 31}));
        assertTrue("four 2s", wins(false, 48, 49, 50, 51, 0, 5, 10, 15, 16, 21, 26, 31, 32));
        assertTrue("3 to ace", wins(false, 0, 5, 10, 15, 16, 21, 26, 31, 32, 37, 42, 47, 1));
        assertTrue("six pairs", wins(false, 0, 1, 8, 9, 16, 17, 24, 25, 32, 33, 40, 41, 48));
        assertTrue("five pairs in a row", wins(false, 0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 24, 32, 48));
        // The same thirteen cards win only when firstGame is true.
        assertTrue("four 3s, in the first game", wins(true, 0, 1, 2, 3, 9, 14, 19, 24, 29, 34, 39, 44, 49));
        assertFalse("not after", wins(false, 0, 1, 2, 3, 9, 14, 19, 24, 29, 34, 39, 44, 49));
        assertFalse("a plain hand", wins(true, 0, 1, 6, 7, 9, 14, 19, 22, 25, 33, 38, 43, 48));

        // isRun and isSet are private and take slot arrays ended by -1, as in the hand rows.
        Method run = CardTable.class.getDeclaredMethod("isRun", int[].class);
        Method set = CardTable.class.getDeclaredMethod("isSet", int[].class);
        run.setAccessible(true);
        set.setAccessible(true);
        CardTable table = CardTable.syncSeats();
        // 17, 13 and 21 are ranks 4, 3 and 5, all of suit 1 (id % 4). They are given out of order
        // and still make a run.
        assertTrue("a run of one suit", (Boolean) run.invoke(table, new int[] {17, 13, 21, -1}));
        // 18 is suit 2 while 13 and 21 are suit 1.
        assertFalse("not of two suits", (Boolean) run.invoke(table, new int[] {13, 18, 21, -1}));
        assertFalse("nor of two cards", (Boolean) run.invoke(table, new int[] {13, 17, -1}));
        assertTrue("three of a rank", (Boolean) set.invoke(table, new int[] {4, 5, 7, -1}));
        // Ids 4, 4 and 5 share rank 1, but the repeated id is refused.
        assertFalse("not twice the same card", (Boolean) set.invoke(table, new int[] {4, 4, 5, -1}));
        assertFalse("nor two ranks", (Boolean) set.invoke(table, new int[] {4, 5, 8, -1}));
    }
}
