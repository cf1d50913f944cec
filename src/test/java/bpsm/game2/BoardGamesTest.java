package bpsm.game2;

import static bpsm.game2.HallJobsTest.*;
import static bpsm.game2.ParkJobsTest.choose;
import static bpsm.game2.ParkJobsTest.field;
import static bpsm.game2.ParkJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import bpsm.Emulator;
import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

/**
 * Cờ tướng and Caro at the tables of the README's script: player 1 "an" owns each table, and binh
 * (2) is ready.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BoardGamesTest {
    @BeforeClass
    public static void start() throws Exception {
        HallJobsTest.start();
    }

    /** Presses each key of the string: u d l r arrows, f fire, s the left soft key. */
    private static void keys(String keys) throws Exception {
        for (char key : keys.toCharArray()) {
            Emulator.press("udlrfs".indexOf(key) < 4 ? -1 - "udlr".indexOf(key) : key == 'f' ? -5 : -6);
        }
    }

    private static void myTurn(Game table) throws Exception {
        Emulator.await("the player's turn", () -> table.turnPlayerId == 1 && GameCanvas.activeDialog == null);
    }

    /** "Bắt đầu": the round, and whose turn it is. */
    private static void round(String start, Game table, String first) throws Exception {
        int rounds = Emulator.count(start);
        Emulator.await("binh ready", () -> Game.findSeat(2).hidden && GameCanvas.activeDialog == null);
        keys("f");
        Emulator.await(start, () -> Emulator.count(start) > rounds);
        Emulator.await("the round", () -> Game.inGame);
        Emulator.await(first, () -> said(first));
    }

    /** The end of a round: its message, then the results, the player's first (1 won, 0 drawn, -1 lost), closed. */
    private static void end(String message, int result) throws Exception {
        Emulator.await(message, () -> GameCanvas.activeDialog instanceof MessageBox && shown().equals(message));
        keys("f");
        assertEquals(ResultScreen.getInstance(), GameCanvas.activeDialog);
        assertEquals(result, ((ResultEntry) ResultScreen.getInstance().results.elementAt(0)).kind);
        keys("f");
        assertEquals(null, GameCanvas.activeDialog);
    }

    /**
     * From the hall square, along the signs to the one at x and up to that game's hall, then the
     * room that the keys choose, and its first table.
     */
    private static void toTable(int x, String hall, String room, Class<?> screen) throws Exception {
        Emulator.await("on the hall square", () -> MapScene.currentMapId == 10 && GameCanvas.activeDialog == null);
        if (GameMidlet.config.posX != x) {
            int key = GameMidlet.config.posX < x ? -4 : -3;
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
            Emulator.await("under the sign", () -> Math.abs(GameMidlet.config.posX - x) < 10);
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
        }
        walkUpTo(hall);
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen);
        keys(room);
        Emulator.await("the tables", () -> GameCanvas.currentScreen instanceof TableListScreen && GameCanvas.activeDialog == null);
        keys("f");
        atTable("at table 1", 1, screen);
    }

    private static void backToTheSquare(String leaving) throws Exception {
        leave(leaving);
        Emulator.press(-7);
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen && GameCanvas.activeDialog == null);
        Emulator.press(-7);
    }

    @Test
    public void a_caroFiveInARowWinsWithItsLineThenTheTimeRunsOut() throws Exception {
        // On the hall square, right to the "Caro" sign: its hall (61: 1), room 2, table 1.
        Emulator.press(-5);
        toTable(371, "C>S service 3 type 61: 01", "df", GomokuScreen.class);
        GomokuScreen table = GomokuScreen.instance;
        round("C>S service 3 type 20: 02 01", table, "Bạn đánh trước.");
        // Stones from 10,10 rightwards, binh's below them, where the cursor goes; the fifth sends
        // its line: from 10,10, step 1,0.
        keys("s");
        for (int x = 11; x <= 14; x++) {
            myTurn(table);
            keys("urs");
        }
        Emulator.awaitPacket("C>S service 3 type 22: 02 01 0e 0a 0a 0a 01 00");
        end("an đã chiến thắng", 1);
        // A stone at 9,9, binh's answer, and the player's time runs out.
        round("C>S service 3 type 20: 02 01", table, "Bạn đánh trước.");
        keys("uls");
        end("Bạn thua do hết giờ mà ko đánh", -1);
    }

    @Test
    public void b_coTuongFirstMovesTakesTheGeneralAndWinsThenLosesAndWinsOnTime() throws Exception {
        // Back on the hall square (below "Caro"), left to the "Cờ tướng" sign: its hall (61: 5),
        // room 7, table 1.
        backToTheSquare("C>S service 3 type 30: 02");
        toTable(323, "C>S service 3 type 61: 05", "f", BoardGame.class);
        BoardGame table = BoardGame.applySeatLayout();
        round("C>S service 3 type 20: 07 01", table, "Bạn đánh trước.");
        // The cannon from 70 (row 7, column 7) to 67; binh's cannon to 70, which it left; the
        // cannon takes the soldier at 31; binh's elephant; the cannon takes the general over it.
        keys("uurrrflllf");
        Emulator.awaitPacket("C>S service 3 type 21: 07 01 46 43");
        myTurn(table);
        keys("fuuuuf");
        Emulator.awaitPacket("C>S service 3 type 21: 07 01 43 1f");
        myTurn(table);
        keys("fuuuf");
        Emulator.awaitPacket("C>S service 3 type 22: 07 01 1f 04 06 0a 01 00");
        end("an đã chiến thắng", 1);
        assertEquals(1100, GameMidlet.config.getId());
        // Table 2, binh first: the board turned, the player's horse from 7 (shown at the bottom
        // left) to 24; binh takes the general. Next round the other horse: binh's time runs out.
        leave("C>S service 3 type 30: 07");
        keys("rf");
        atTable("at table 2", 2, BoardGame.class);
        round("C>S service 3 type 20: 07 02", table, "Đối thủ đánh trước.");
        myTurn(table);
        keys("lllfuurf");
        Emulator.awaitPacket("C>S service 3 type 21: 07 02 07 18");
        end("binh đã chiến thắng", -1);
        round("C>S service 3 type 20: 07 02", table, "Đối thủ đánh trước.");
        myTurn(table);
        keys("rrrfuulf");
        Emulator.awaitPacket("C>S service 3 type 21: 07 02 01 14");
        end("Bạn thắng do đối phương hết giờ mà ko đánh.", 1);
    }

    @Test
    public void ba_coTuongDrawOfferAndMenuTakeTheArrowsAndFireBeforeTheBoard() throws Exception {
        // Table 2, the horse from 1 to 20 again: binh offers a draw. Right to "OK", fire: the
        // answer, and no move. Next round "Xin thua" from the menu: the loss, the board untouched.
        BoardGame table = BoardGame.applySeatLayout();
        round("C>S service 3 type 20: 07 02", table, "Đối thủ đánh trước.");
        myTurn(table);
        keys("rrrfuulf");
        Emulator.await("the offer", () -> GameCanvas.activeDialog instanceof MessageBox);
        int moves = Emulator.count("C>S service 3 type 21:");
        keys("rf");
        Emulator.awaitPacket("C>S service 3 type 24: 07 02 01");
        end("Ván hòa.", 0);
        assertEquals(moves, Emulator.count("C>S service 3 type 21:"));
        round("C>S service 3 type 20: 07 02", table, "Đối thủ đánh trước.");
        myTurn(table);
        keys("s");
        choose("Xin thua");
        Emulator.awaitPacket("C>S service 3 type 27: 07 02");
        end("Bạn thua", -1);
        assertEquals(moves, Emulator.count("C>S service 3 type 21:"));
    }

    @Test
    public void c_aDrawOfferIsRefusedThenAgreedToAndTheResultsShowTheDraw() throws Exception {
        // Back at the Caro table, whose keys the Cờ tướng table, built since, has made anew.
        backToTheSquare("C>S service 3 type 30: 07");
        toTable(371, "C>S service 3 type 61: 01", "df", GomokuScreen.class);
        GomokuScreen table = GomokuScreen.instance;
        round("C>S service 3 type 20: 02 01", table, "Bạn đánh trước.");
        keys("us");
        Emulator.await("the offer", () -> GameCanvas.activeDialog instanceof MessageBox
                && shown().equals("Đối thủ muốn xin hòa. bạn đồng ý hòa không?"));
        keys("f");
        Emulator.awaitPacket("C>S service 3 type 24: 02 01 00");
        myTurn(table);
        keys("uus");
        Emulator.await("the offer again", () -> GameCanvas.activeDialog instanceof MessageBox);
        keys("rf");
        Emulator.awaitPacket("C>S service 3 type 24: 02 01 01");
        end("Ván hòa.", 0);
    }

    /** The win line that stones (x, y, player) leave on a new Caro round: first stone, step. */
    private static String line(int... stones) throws Exception {
        GomokuScreen board = new GomokuScreen();
        board.onChange(1, 30);
        for (int i = 0; i < stones.length; i += 3) {
            board.onEvent(stones[i + 2], (byte) stones[i], (byte) stones[i + 1], 1);
        }
        String line = "";
        for (String name : new String[] {"winStartX", "winStartY", "winDirX", "winDirY"}) {
            line += " " + field(GomokuScreen.class, name, board);
        }
        return line.trim();
    }

    @Test
    public void d_caroWinsWithExactlyFiveNotBlockedAtBothEnds() throws Exception {
        // Five down a column, the last stone in the middle, blocked above only: from the top.
        assertEquals("3 5 0 1", line(3, 4, 2, 3, 5, 1, 3, 6, 1, 3, 8, 1, 3, 9, 1, 3, 7, 1));
        assertEquals("-1 -1 -1 -1", line(3, 4, 2, 3, 10, 2, 3, 5, 1, 3, 6, 1, 3, 8, 1, 3, 9, 1, 3, 7, 1));
        assertEquals("-1 -1 -1 -1", line(3, 4, 1, 3, 5, 1, 3, 6, 1, 3, 8, 1, 3, 9, 1, 3, 7, 1));
        // The diagonals: from the far stone back.
        assertEquals("9 9 -1 -1", line(5, 5, 1, 6, 6, 1, 8, 8, 1, 9, 9, 1, 7, 7, 1));
        assertEquals("9 5 -1 1", line(5, 9, 1, 6, 8, 1, 8, 6, 1, 9, 5, 1, 7, 7, 1));
    }

    @Test
    public void e_chessPiecesMoveByTheirRules() {
        // Squares row * 9 + column; the first player's pieces on rows 6 to 9.
        ChessBoard board = new ChessBoard();
        // Horse, elephant, cannon (slide, jump to take), chariot, soldier, general, advisor, the
        // second player's soldier.
        int[][] legal = {{1, 20}, {83, 67}, {70, 67}, {70, 7}, {81, 63}, {54, 45}, {85, 76}, {84, 76}, {27, 36}};
        // Horse's leg blocked, cannon to an empty square over a piece, chariot over a piece, onto
        // its own piece, soldier sideways before the river, advisor out of the palace, soldier
        // backwards, generals not facing.
        int[][] illegal = {{82, 75}, {70, 16}, {81, 45}, {81, 82}, {54, 55}, {84, 74}, {27, 18}, {85, 4}};
        for (int[] move : legal) {
            assertTrue(move[0] + "-" + move[1], board.canMove(move[0], move[1]));
        }
        for (int[] move : illegal) {
            assertFalse(move[0] + "-" + move[1], board.canMove(move[0], move[1]));
        }
        // An elephant does not cross the river; a soldier across it steps aside but not back.
        board.applyMove((byte) 83, (byte) 47);
        assertFalse(board.canMove(47, 31));
        board.applyMove((byte) 54, (byte) 36);
        assertTrue(board.canMove(36, 37));
        assertFalse(board.canMove(36, 45));
        // With the file between them open, a general takes the other.
        board.applyMove((byte) 58, (byte) 57);
        board.applyMove((byte) 31, (byte) 30);
        assertTrue(board.canMove(85, 4));
    }
}
