package bpsm.game2;

import static bpsm.game2.ParkJobsTest.field;
import static bpsm.game2.HallJobsTest.said;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import bpsm.Emulator;
import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

/**
 * The card games as the README's script plays them with the player "an" and binh: a Tiến lên round
 * at table 1 of room 5, one won outright at table 2, a Phỏm round at table 1 of room 6, and the round
 * running at its table 2.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CardGamesTest {
    /** Logged in as an, on the city map. */
    @BeforeClass
    public static void start() throws Exception {
        HallJobsTest.start();
    }

    /** Presses the key n times. */
    private static void press(int key, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            Emulator.press(key);
        }
    }

    /** From the rooms, the n-th room down, its first table, and its start. */
    private static void startAtTable(int rooms, String room, Class<?> screen) throws Exception {
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen && GameCanvas.activeDialog == null);
        press(-2, rooms);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 7: " + room);
        Emulator.await("the tables", () -> GameCanvas.currentScreen instanceof TableListScreen && GameCanvas.activeDialog == null);
        Emulator.press(-5);
        HallJobsTest.atTable("at table 1", 1, screen);
        Emulator.await("the start key", () -> HallHandler.activeTable.rightButton != null);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 20: " + room + " 01");
    }

    private static int handSize() throws Exception {
        return ((Vector<?>) field(CardTable.class, "handCards", CardTable.getInstance())).size();
    }

    @Test
    public void a_tienLenRefusesWhatTheRulesForbidPassesAndTimesOutToTheScores() throws Exception {
        Emulator.press(-5);
        HallJobsTest.walkUpTo("C>S service 3 type 61: 03");
        startAtTable(2, "05", CardTable.class);
        CardTable table = CardTable.getInstance();
        Emulator.await("the deal", () -> Game.inGame && handSize() == 13 && GameCanvas.activeDialog == null);
        // The 4 of clubs under the cursor: the first play must hold the 3 of spades.
        Emulator.press(-1);
        Emulator.press(-5);
        Emulator.await("refused", () -> said("Bạn bắt buột phải đánh bài chứa con 3 bích."));
        Emulator.press(-1);
        press(-3, 2);
        Emulator.press(-1);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 21: 05 01 01 00");
        Emulator.await("binh's 6 of hearts, the player's turn", () -> handSize() == 12 && table.screenX == 1
                && ((byte[]) field(CardTable.class, "lastPlayed", table))[0] == 15);
        // The 6 of diamonds is lower than the 6 of hearts.
        press(-4, 3);
        Emulator.press(-1);
        Emulator.press(-5);
        Emulator.await("refused", () -> said("Không cùng loại hoặc nhỏ hơn bài đang trên bàn."));
        Emulator.press(-7);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 49: 05 01");
        Emulator.await("binh's aces, the player's turn", () -> table.screenX == 1
                && ((byte[]) field(CardTable.class, "lastPlayed", table)).length == 2);
        // The turn's time runs out: the player passes; binh comes first, the player second.
        Emulator.await("passed on time", () -> Emulator.count("C>S service 3 type 49: 05 01") == 2);
        Emulator.await("the round's end", () -> table.rightButton == Game.continueItem && said("Tới 1") && said("Tới 2"));
        assertEquals(900, GameMidlet.config.getId());
        assertEquals(600, Game.findSeat(2).getId());
        Emulator.press(-5);
        Emulator.await("between rounds", () -> !Game.inGame && table.rightButton != null
                && "Bắt đầu".equals(table.rightButton.label));
    }

    @Test
    public void b_tienLenHandThatWinsOutrightEndsTheRoundAtOnce() throws Exception {
        HallJobsTest.leave("C>S service 3 type 30: 05");
        Emulator.press(-4);
        Emulator.press(-5);
        HallJobsTest.atTable("at table 2", 2, CardTable.class);
        Emulator.await("the start key", () -> CardTable.getInstance().rightButton != null);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 53: 05 02");
        Emulator.await("won outright", () -> CardTable.getInstance().rightButton == Game.continueItem && said("Tới trắng"));
        assertEquals(0, handSize());
        assertEquals(1300, GameMidlet.config.getId());
        assertEquals(200, Game.findSeat(2).getId());
        Emulator.press(-5);
        Emulator.await("between rounds", () -> !Game.inGame && GameCanvas.activeDialog == null);
    }

    @Test
    public void c_phomDealsTakesEatsLaysDownLaysOffAndTimesOutToTheScores() throws Exception {
        HallJobsTest.leave("C>S service 3 type 15: 05 02");
        Emulator.press(-7);
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen && GameCanvas.activeDialog == null);
        Emulator.press(-7);
        Emulator.awaitPacket("C>S service 9 type 50: 0a ff");
        Emulator.await("on the hall square", () -> MapScene.currentMapId == 10 && GameCanvas.activeDialog == null
                && GameCanvas.currentScreen instanceof SocialScreen);
        org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-3);
        Emulator.await("under the Phỏm sign", () -> GameMidlet.config.posX < 285);
        org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(-3);
        HallJobsTest.walkUpTo("C>S service 3 type 61: 07");
        startAtTable(0, "06", TableScreen.class);
        TableScreen table = TableScreen.applySeatLayout();
        Emulator.await("the deal", () -> Game.inGame && hand()[8].value == 48 && GameCanvas.activeDialog == null);
        // The first turn: take from the pile, then discard the K of spades.
        Emulator.press(-7);
        Emulator.awaitPacket("C>S service 3 type 63: 06 01");
        Emulator.await("taken", () -> hand()[9].value == 7 && table.rightButton == Game.playItem);
        press(-4, 8);
        Emulator.press(-1);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 21: 06 01 30");
        Emulator.await("binh's 7 of hearts", () -> table.screenX == 1 && played(1, 0) == 27 && played(0, 0) == 48);
        // The second turn, eating: one card is not enough, the 7 of clubs and 9 of hearts are no meld, the two 7s are.
        press(-3, 5);
        Emulator.press(-1);
        Emulator.press(-5);
        assertEquals("Năng ít nhất 2 lá để ăn.", ParkJobsTest.shown());
        Emulator.press(-5);
        press(-4, 2);
        Emulator.press(-1);
        Emulator.press(-5);
        assertEquals("Không phải là phỏm.", ParkJobsTest.shown());
        Emulator.press(-5);
        Emulator.press(-2);
        Emulator.press(-3);
        Emulator.press(-1);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 64: 06 01 19 1a ff ff ff 00");
        Emulator.await("eaten", () -> hand()[9].value == 27 && table.rightButton == Game.playItem);
        // A swipe down on the eaten 7 of hearts, which stays; the Q of diamonds is picked up and
        // held as the time runs out: it goes back and, the highest card outside the melds, is
        // discarded once while the answer is slow. The third turn, the ace of diamonds taken, the
        // 2 of hearts; the fourth, the 10 of spades taken, the melds laid down, and the 10 of
        // spades, which binh eats.
        Point3i origin = (Point3i) field(TableScreen.class, "origin", table);
        org.microemu.DisplayAccess display = org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.pointerPressed(origin.x + 78, origin.y - 20);
        Emulator.await("the swipe's start", () -> (Integer) field(TableScreen.class, "touchStartY", table) != 0);
        display.pointerDragged(origin.x + 78, origin.y);
        display.pointerReleased(origin.x + 78, origin.y);
        press(-3, 4);
        press(-2, 2);
        Emulator.await("the Q of diamonds held", () -> ((Card) field(TableScreen.class, "heldCard", table)).value == 46);
        Emulator.awaitPacket("C>S service 3 type 21: 06 01 2e");
        Emulator.await("binh's K of hearts", () -> table.screenX == 1 && played(1, 0) == 51 && played(0, 1) == 46);
        assertEquals(1, Emulator.count("C>S service 3 type 21: 06 01 2e"));
        Emulator.press(-7);
        Emulator.await("taken", () -> hand()[6].value == 2 && table.rightButton == Game.playItem);
        // Up twice: picking up the Q of diamonds took the taps down to none.
        press(-1, 2);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 21: 06 01 07");
        Emulator.await("binh's 9 of spades", () -> table.screenX == 1 && played(1, 1) == 32 && played(0, 2) == 7);
        Emulator.press(-7);
        Emulator.await("taken, the melds to lay down", () -> hand()[6].value == 36 && table.rightButton != null && "Hạ Phỏm".equals(table.rightButton.label));
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 65: 06 01 08 0c 10 ff 1a 19 1b");
        Emulator.await("laid down", () -> hand()[3].value == 39 && hand()[4].value == -1 && table.rightButton == Game.playItem);
        Emulator.press(-3);
        Emulator.press(-1);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 21: 06 01 24");
        Emulator.await("binh eats, lays down and discards", () -> table.screenX == 1 && played(1, 2) == 45 && played(0, 3) == -1);
        // The 6 of spades taken goes on the player's run; the time runs out: no more melds to lay
        // down, and the highest card left is discarded.
        Emulator.press(-7);
        Emulator.awaitPacket("C>S service 3 type 67: 06 01 08 0c 10 14");
        Emulator.await("laid off", () -> ((int[][]) field(TableScreen.class, "pileCards", table))[0][3] == 20 && hand()[3].value == -1);
        Emulator.awaitPacket("C>S service 3 type 21: 06 01 27");
        assertEquals(2, Emulator.count("C>S service 3 type 65: 06 01"));
        Emulator.await("the round's end", () -> table.rightButton == Game.continueItem);
        assertEquals(0, field(TableScreen.class, "highlightSeat", table));
        assertEquals(49, ((int[][]) field(TableScreen.class, "bottomCards", table))[1][1]);
        Emulator.await("the money", () -> GameMidlet.config.getId() == 1100 && Game.findSeat(2).getId() == 400);
        Emulator.press(-5);
        Emulator.await("between rounds", () -> !Game.inGame && "Bắt đầu".equals(table.rightButton.label));
    }

    @Test
    public void d_phomAtATableWhoseRoundIsRunningGetsItsRowsAndTurnAndPlayGoesOn() throws Exception {
        HallJobsTest.leave("C>S service 3 type 15: 06 01");
        Emulator.press(-4);
        Emulator.press(-5);
        HallJobsTest.atTable("at table 2", 2, TableScreen.class);
        TableScreen table = TableScreen.applySeatLayout();
        Emulator.await("the round, chi's turn", () -> Game.roundEnded && table.screenX == 3 && played(0, 2) == 35);
        assertEquals(19, ((int[][]) field(TableScreen.class, "sideCards", table))[1][0]);
        Emulator.await("chi's discard", () -> played(1, 2) == 37);
    }

    private static Card[] hand() throws Exception {
        return (Card[]) field(TableScreen.class, "hand", TableScreen.applySeatLayout());
    }

    private static int played(int seat, int i) throws Exception {
        return ((int[][]) field(TableScreen.class, "playedCards", TableScreen.applySeatLayout()))[seat][i];
    }
}
