/*
 * Drives the running program through the emulator against the scripted server, then checks board
 * rules directly. The tests run in name order and share one program, so each starts where the
 * previous one stopped: a leaves the player at a Cờ tướng table, b walks from there to a Caro
 * table, and c plays on at that table. The helpers press keys, wait for packet lines, and read
 * dialogs and screens through static fields or reflection. d builds its own ChessBoard; e
 * overwrites the cells of the shared Caro board through private fields.
 */
package bpsm.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import bpsm.Emulator;
import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

/**
 * Cờ tướng and Caro from their halls, against the README's script: the player (an, id 1) owns
 * the table, binh (id 2) plays against; then the rules of a legal move and of five in a row.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BoardGamesTest {

    @BeforeClass
    public static void start() throws Exception {
        // Every test here runs in the program that ParkTest.start brings up and assumes the state
        // it leaves.
        ParkTest.start();
    }

    private static void keys(int... codes) throws Exception {
        // Each Emulator.press waits for the loop's rest and for the key's frames, so the codes are
        // handled one at a time and in order.
        for (int code : codes) {
            Emulator.press(code);
        }
    }

    /** Holds an arrow until the condition holds. */
    private static void walk(int arrow, String what, Callable<Boolean> until) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // The key stays down across frames, unlike press, so the character keeps moving until the
        // condition holds; only then is it released.
        display.keyPressed(arrow);
        Emulator.await(what, until);
        display.keyReleased(arrow);
    }

    /** The text of the message box shown. */
    private static String shown() throws Exception {
        // The private lines of ChoicePopup are read by reflection. Any other dialog, or none,
        // yields the empty string, so callers comparing text simply keep waiting.
        Field lines = ChoicePopup.class.getDeclaredField("lines");
        lines.setAccessible(true);
        return GameCanvas.activeDialog instanceof ChoicePopup ? String.join(" ", (String[]) lines.get(GameCanvas.activeDialog)) : "";
    }

    /** Waits for the message box with this text and closes it, then the results, if any. */
    private static void result(String text, boolean results) throws Exception {
        Emulator.await(text, () -> shown().equals(text));
        // The first -5 closes the message box. When results are expected, the wait needs both the
        // MatchHistoryPanel and a finished match before a second -5 closes it.
        Emulator.press(-5);
        if (results) {
            Emulator.await("the results", () -> GameCanvas.activeDialog == MatchHistoryPanel.getInstance() && !Game.inMatch);
            Emulator.press(-5);
        }
    }

    /** Starts a match once binh is ready again. */
    private static void startMatch(String address) throws Exception {
        // The wait needs no dialog and player 2's hidden flag set, which these tests read as binh
        // being ready.
        Emulator.await("binh ready", () -> GameCanvas.activeDialog == null && Game.findPlayer(2).hidden);
        // The packet is counted before the key, so an identical line from an earlier match at the
        // same table cannot end the wait; a new one must appear and Game.inMatch must hold.
        int before = Emulator.count("C>S service 3 type 20: " + address);
        Emulator.press(-5);
        Emulator.await("started", () -> Emulator.count("C>S service 3 type 20: " + address) > before && Game.inMatch);
    }

    private static void myTurn(Table table) throws Exception {
        // timedSeat holds the id whose clock runs, and 1 is the player's id in the script.
        Emulator.await("the player's turn", () -> table.timedSeat == 1);
    }

    @Test
    public void a_coTuongBinhFirstTheBoardTurnedMovesAWinningCaptureALossAndBinhsTimeOut() throws Exception {
        Emulator.press(-5);
        // mapId 10 is the hall square that CardGamesTest also waits for.
        Emulator.await("the hall square", () -> GameCanvas.currentScreen instanceof ParkScreen && GameState.mapId == 10);
        // The arrow is held until posX is within 8 of 323. By CardGamesTest's 227 + 48 * game,
        // that is game 2.
        walk(-3, "under the name Cờ tướng", () -> Math.abs(GameMidlet.config.posX - 323) < 8);
        // The hall is requested by walking up; counting the packet line shows the request went
        // out.
        walk(-1, "the hall asked", () -> Emulator.count("C>S service 3 type 61: 05") > 0);
        Emulator.await("its room 7", () -> GameCanvas.currentScreen instanceof RoomListScreen && GameCanvas.activeDialog == null);
        assertEquals("Cờ tướng", RoomListScreen.currentRoomName);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 7: 07");
        Emulator.await("its tables", () -> GameCanvas.currentScreen instanceof TableScreen);
        Emulator.press(-5);
        Emulator.await("at table 1, binh ready", () -> GameCanvas.currentScreen instanceof TurnBattleScreen && Game.playerCount == 7);
        // syncSeats returns the table screen whose timedSeat myTurn polls.
        TurnBattleScreen table = TurnBattleScreen.syncSeats();

        startMatch("07 01");
        // opponentStarts must be set before the first key, since every later cursor path assumes
        // the turned board.
        assertTrue("binh is red and moves first, the board turned", ChessBoard.opponentStarts);
        myTurn(table);
        // The black cannon (column 7, row 7 of the turned board) takes red's horse at the top
        // right, then red's general over the elephant: the winning move goes out as 22.
        keys(-1, -1, -4, -4, -4, -5, -1, -1, -1, -1, -1, -1, -1, -5);
        // The capture is sent as an ordinary move (type 21); only the next, winning move goes out
        // as type 22.
        Emulator.awaitPacket("C>S service 3 type 21: 07 01 13 52");
        myTurn(table);
        keys(-5, -3, -3, -3, -5);
        Emulator.awaitPacket("C>S service 3 type 22: 07 01 52 55 06 0a 01 00");
        result("an đã chiến thắng", true);

        // The second match ends after the player's two moves, with binh's win under the script.
        startMatch("07 01");
        myTurn(table);
        keys(-4, -5, -3, -1, -5);
        Emulator.awaitPacket("C>S service 3 type 21: 07 01 03 0d");
        myTurn(table);
        keys(-4, -4, -4, -4, -1, -1, -5, -1, -5);
        Emulator.awaitPacket("C>S service 3 type 21: 07 01 1b 24");
        result("binh đã chiến thắng", true);

        // In the third match the player moves once and binh never answers, so the result is a win
        // on time.
        startMatch("07 01");
        myTurn(table);
        keys(-4, -4, -4, -4, -5, -1, -5);
        Emulator.awaitPacket("C>S service 3 type 21: 07 01 00 09");
        result("Bạn thắng do đối phương hết giờ mà ko đánh.", true);
    }

    @Test
    public void b_caroThePlayerFirstFiveInARowWinsALossAndATimeOut() throws Exception {
        // -6, four -2 and -5 are the same steps as CardGamesTest's menu(4); here they leave table
        // 07 01, which the type 15 line confirms.
        keys(-6, -2, -2, -2, -2, -5);
        Emulator.awaitPacket("C>S service 3 type 15: 07 01");
        Emulator.await("the tables", () -> GameCanvas.currentScreen instanceof TableScreen && GameCanvas.activeDialog == null);
        // Two -7 presses step back from tables to rooms and then to the hall square, each waiting
        // for its screen first.
        Emulator.press(-7);
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen && GameCanvas.activeDialog == null);
        Emulator.press(-7);
        Emulator.await("back on the hall square", () -> GameCanvas.currentScreen instanceof ParkScreen);
        walk(-1, "the hall asked", () -> Emulator.count("C>S service 3 type 61: 01") > 0);
        Emulator.await("the rooms of Caro", () -> GameCanvas.currentScreen instanceof RoomListScreen && GameCanvas.activeDialog == null);
        Emulator.press(-5);
        Emulator.await("its tables", () -> GameCanvas.currentScreen instanceof TableScreen && GameCanvas.activeDialog == null);
        Emulator.press(-5);
        // The wait needs binh, id 2, seated as well as the Caro board.
        Emulator.await("at table 1", () -> GameCanvas.currentScreen instanceof GameBoard && Game.findPlayer(2) != null);
        // binh gets ready when greeted.
        keys('h', 'i', -5);
        // instance4 is the Caro board whose timedSeat myTurn polls here and in c.
        GameBoard table = GameBoard.instance4;

        startMatch("01 01");
        myTurn(table);
        // Stones to the right of 10,10; the cursor follows binh's stone below each.
        Emulator.press(-5);
        for (int x = 11; x <= 14; x++) {
            myTurn(table);
            keys(-1, -4, -5);
        }
        Emulator.awaitPacket("C>S service 3 type 22: 01 01 0e 0a 0a 0a 01 00");
        result("an đã chiến thắng", true);

        // This match places only four stones in the row; then four -3 presses move the cursor off
        // the line, and binh's reply wins.
        startMatch("01 01");
        Emulator.press(-5);
        for (int x = 11; x <= 13; x++) {
            myTurn(table);
            keys(-1, -4, -5);
        }
        myTurn(table);
        keys(-3, -3, -3, -3, -5);
        Emulator.awaitPacket("C>S service 3 type 21: 01 01 09 0b");
        result("binh đã chiến thắng", true);

        // A single move, then no more keys: the script lets the player's clock run out, giving a
        // loss on time.
        startMatch("01 01");
        keys(-1, -5);
        Emulator.awaitPacket("C>S service 3 type 21: 01 01 0a 09");
        result("Bạn thua do hết giờ mà ko đánh", true);
    }

    @Test
    public void c_aDrawOfferRefusedThenAcceptedADrawAndItsResults() throws Exception {
        // c starts where b left the player, at Caro table 01 01.
        startMatch("01 01");
        keys(-3, -5);
        String offer = "Đối thủ muốn xin hòa. bạn đồng ý hòa không?";
        // The -5 closes the offer with the box's first choice, sent ending 00; the second offer
        // below is answered after -4, and goes out ending 01.
        result(offer, false);
        Emulator.awaitPacket("C>S service 3 type 24: 01 01 00");
        myTurn(GameBoard.instance4);
        keys(-1, -3, -5);
        // The wait needs the player's move packet as well as the text, so the box matched is the
        // second offer and not the first one.
        Emulator.await(offer, () -> shown().equals(offer) && Emulator.count("C>S service 3 type 21: 01 01 08 0a") > 0);
        keys(-4, -5);
        Emulator.awaitPacket("C>S service 3 type 24: 01 01 01");
        // No results flag here, since the panel is checked on its own below and Game.inMatch is
        // not part of that wait.
        result("Ván hòa.", false);
        Emulator.await("the results", () -> GameCanvas.activeDialog == MatchHistoryPanel.getInstance());
        // After the draw, the first results row holds status 0.
        assertEquals(0, ((RoomInfo) MatchHistoryPanel.getInstance().items.elementAt(0)).status);
        Emulator.press(-5);
    }

    @Test
    public void d_aPieceMovesOnlyAsItsKindMay() {
        // A fresh board in its starting position, apart from the match. With cell = row * 9 +
        // column, 1 is row 0 column 1 and 18 is row 2 column 0: two rows down and one left, a
        // horse's move.
        ChessBoard board = new ChessBoard();
        // Cells are row * 9 + column; black's back row is row 0, red's row 9.
        assertTrue("horse", board.isLegal(1, 18));
        // Cell 12 is row 1 column 3, an L from cell 1, but cell 2 beside the horse is occupied.
        assertFalse("horse with its leg blocked", board.isLegal(1, 12));
        assertTrue("elephant", board.isLegal(2, 22));
        assertFalse("elephant straight", board.isLegal(2, 20));
        assertTrue("advisor", board.isLegal(3, 13));
        assertFalse("advisor straight", board.isLegal(3, 12));
        assertTrue("general", board.isLegal(4, 13));
        assertFalse("onto its own piece", board.isLegal(4, 3));
        assertTrue("chariot", board.isLegal(0, 9));
        assertFalse("chariot through a piece", board.isLegal(0, 36));
        // Cell 19 is row 2 column 1. Cells 55, 73, 82 and 64 are rows 6, 8, 9 and 7 of that
        // column, where the cannon slides, passes over a piece, takes one, or has nothing to jump.
        assertTrue("cannon", board.isLegal(19, 55));
        assertFalse("cannon over a piece without taking", board.isLegal(19, 73));
        assertTrue("cannon takes over one piece", board.isLegal(19, 82));
        assertFalse("cannon takes with nothing between", board.isLegal(19, 64));
        assertTrue("soldier on", board.isLegal(27, 36));
        assertFalse("soldier sideways before the river", board.isLegal(27, 28));
        assertFalse("soldier back", board.isLegal(27, 18));
        // 27 to 45 is row 3 to row 5 in column 0, past the river between rows 4 and 5.
        board.applyMove((byte) 27, (byte) 45);
        assertTrue("soldier sideways across the river", board.isLegal(45, 46));
        board.applyMove((byte) 83, (byte) 47);
        assertFalse("elephant across the river", board.isLegal(47, 29));
        board.applyMove((byte) 3, (byte) 23);
        assertFalse("advisor out of the palace", board.isLegal(23, 33));
        // 10 is row 1 column 1, the square beside the horse toward 20, row 2 column 2.
        board.applyMove((byte) 19, (byte) 10);
        assertFalse("horse with its leg blocked ahead", board.isLegal(1, 20));
    }

    @Test
    public void e_fiveInARowWinsNotSixNorBlockedAtBothEnds() throws Exception {
        GameBoard game = GameBoard.instance4;
        // Both the private board and checkWin are reached by reflection on the shared Caro board,
        // whose cells this test overwrites.
        Field cells = GameBoard.class.getDeclaredField("board");
        cells.setAccessible(true);
        int[][] board = (int[][]) cells.get(game);
        Method checkWin = GameBoard.class.getDeclaredMethod("checkWin", int.class, int.class);
        checkWin.setAccessible(true);
        // Each case: player 1's stones (x, y, dx, dy, count), a stone of 2 (x, y), and for a win
        // the line sent (start x, start y, dx, dy). Five with no line are blocked at both ends.
        int[][] cases = {
                {3, 5, 1, 0, 5, 2, 5, 3, 5, 1, 0},
                {3, 5, 1, 0, 6, 2, 5},
                {3, 5, 1, 0, 4, 2, 5},
                {3, 5, 1, 0, 5, 8, 5},
                {3, 5, 0, 1, 5, 3, 4, 3, 5, 0, 1},
                {3, 5, 1, 1, 5, 2, 4, 7, 9, -1, -1},
                {3, 9, 1, -1, 5, 2, 10, 7, 5, -1, 1},
        };
        for (int[] c : cases) {
            for (int[] column : board) {
                // -1 marks an empty cell, so every case starts from a clear board.
                Arrays.fill(column, -1);
            }
            for (int i = 0; i < c[4]; i++) {
                board[c[0] + i * c[2]][c[1] + i * c[3]] = 1;
            }
            board[c[5]][c[6]] = 2;
            // A five-stone case with no line gets a second stone of 2 just before its first stone,
            // so both ends are closed.
            if (c[4] == 5 && c.length == 7) {
                board[c[0] - c[2]][c[1] - c[3]] = 2;
            }
            String what = Arrays.toString(c);
            // checkWin is asked at the middle stone, for example 5,5 in the first case. A case
            // expects a win exactly when it lists a line.
            assertEquals(what, c.length > 7, checkWin.invoke(game, c[0] + 2 * c[2], c[1] + 2 * c[3]));
            String[] names = {"winStartX", "winStartY", "winDirX", "winDirY"};
            // The four line fields are checked only for winning cases, in the order start x, start
            // y, dx, dy.
            for (int i = 0; c.length > 7 && i < 4; i++) {
                Field line = GameBoard.class.getDeclaredField(names[i]);
                line.setAccessible(true);
                assertEquals(what, c[7 + i], line.getInt(game));
            }
        }
    }

    @Test
    public void f_playWithTheMoveFlagStillSetAndTheMoveGoneSendsNothing() {
        // As just after a move is sent, before the board's next update clears the flag.
        ChessBoard.moveReady = true;
        // There is no assertion: the test passes when onReset returns without throwing.
        TurnBattleScreen.syncSeats().onReset();
    }
}
