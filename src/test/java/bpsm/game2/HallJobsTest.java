package bpsm.game2;

import static bpsm.game2.ParkJobsTest.field;
import static bpsm.game2.ParkJobsTest.choose;
import static bpsm.game2.ParkJobsTest.shown;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import bpsm.Emulator;
import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

/**
 * The game hall and its tables, as the README's script has them: the hall square, the rooms, the
 * tables of room 1 (Tiến lên) and room 2 (Caro), and player 1 "an" at a table with binh (2).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HallJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ParkJobsTest.start();
    }

    /** Walks up on the hall square until the game under the player's sign is asked for. */
    static void walkUpTo(String request) throws Exception {
        Emulator.await("on the hall square", () -> MapScene.currentMapId == 10 && GameCanvas.activeDialog == null
                && GameCanvas.currentScreen instanceof SocialScreen);
        int asked = Emulator.count(request);
        for (int i = 0; i < 20 && Emulator.count(request) == asked; i++) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-1);
            Thread.sleep(200);
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(-1);
        }
        Emulator.await(request, () -> Emulator.count(request) > asked);
    }

    /** Whether a bubble over a seat on the screen shows this text. */
    static boolean said(String text) throws Exception {
        for (int i = 0; i < GameCanvas.popups.size(); i++) {
            Object p = GameCanvas.popups.elementAt(i);
            if (p instanceof ChatBubble && String.join(" ", (String[]) field(ChatBubble.class, "lines", p)).equals(text)
                    && (Integer) field(ChatBubble.class, "popupX", p) > 0 && (Integer) field(ChatBubble.class, "popupX", p) < 240) {
                return true;
            }
        }
        return false;
    }

    static void atTable(String what, int table, Class<?> screen) throws Exception {
        Emulator.await(what, () -> screen.isInstance(GameCanvas.currentScreen) && Game.boardNo == table);
    }

    static void leave(String packet) throws Exception {
        Emulator.press(-6);
        choose("Rời bàn");
        Emulator.awaitPacket(packet);
        Emulator.await("the tables", () -> GameCanvas.currentScreen instanceof TableListScreen
                && GameCanvas.activeDialog == null);
    }

    @Test
    public void a_theHallSquareLeadsToTheRoomsWhichRefreshOpenARoomAndFindATable() throws Exception {
        // "Khu giải trí": the hall square; under the "Tiến lên" sign, its hall (61: 3) and rooms.
        Emulator.press(-5);
        walkUpTo("C>S service 3 type 61: 03");
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen);
        assertEquals("Tiến lên", RoomListScreen.roomName);
        assertEquals(6, ((Vector<?>) field(RoomListScreen.class, "rooms", RoomListScreen.getInstance())).size());
        // "Cập nhật" asks again; "Chọn" opens room 1; "Đóng" goes back to the rooms.
        Emulator.press(-6);
        choose("Cập nhật");
        Emulator.awaitPacket("C>S service 3 type 6: ");
        Emulator.await("the rooms again", () -> Emulator.count("S>C service 3 type 6:") == 2 && GameCanvas.activeDialog == null);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 7: 01");
        Emulator.await("the tables", () -> GameCanvas.currentScreen instanceof TableListScreen && GameCanvas.activeDialog == null);
        assertEquals(4, TableListScreen.getInstance().tables.size());
        Emulator.press(-7);
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen && GameCanvas.activeDialog == null);
        // "Tự tìm bàn chơi": the server seats the player at table 1, and binh sits down.
        Emulator.press(-6);
        choose("Tự tìm bàn chơi");
        Emulator.awaitPacket("C>S service 3 type 28: ");
        atTable("at table 1", 1, CardTable.class);
        Emulator.await("binh sits down", () -> Game.findSeat(2) != null && Game.indexOfSeat(2) == 1);
    }

    @Test
    public void b_theTablesRefuseAFullTableAndTooHighABetAndAskForThePasswordOfALockedOne() throws Exception {
        leave("C>S service 3 type 30: 01");
        // "Đến bàn số..": table 4, password "a".
        Emulator.press(-6);
        choose("Đến bàn số..");
        Emulator.press('4');
        Emulator.press(-5);
        Emulator.press('2');
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 8: 01 04 00 01 61");
        atTable("at table 4", 4, CardTable.class);
        leave("C>S service 3 type 15: 01 04");
        Emulator.press(-4);
        Emulator.press(-5);
        assertEquals("Không thể vào bàn này", shown());
        Emulator.press(-5);
        Emulator.press(-4);
        Emulator.press(-5);
        assertEquals("Bạn không đủ tiền cược.", shown());
        Emulator.press(-5);
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.press('2');
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 8: 01 04 00 01 61");
        atTable("at table 4 again", 4, CardTable.class);
        assertEquals("binh", Game.findSeat(2).name);
    }

    @Test
    public void c_atATableThePlayerGetsReadyOwnsItChatsSetsItUpAndKicks() throws Exception {
        // binh owns table 4: "Sẵn sàng", then "Không s.sàng" (shown once the wait is over): binh
        // leaves and the player owns the table.
        Emulator.await("the ready key", () -> CardTable.getInstance().rightButton != null);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 16: 01 04 01");
        Emulator.await("ready", () -> Game.findSeat(1).hidden && GameCanvas.activeDialog == null);
        Emulator.await("the not-ready key", () -> CardTable.getInstance().rightButton != null
                && "Không s.sàng".equals(CardTable.getInstance().rightButton.label));
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 16: 01 04 00");
        Emulator.await("binh gone, the player the owner", () -> Game.findSeat(2) == null
                && "Bắt đầu".equals(CardTable.getInstance().rightButton.label));
        leave("C>S service 3 type 15: 01 04");
        // Table 1: binh is not ready, so "Bắt đầu" is refused; table chat makes him ready.
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 8: 01 01 00 00");
        atTable("at table 1", 1, CardTable.class);
        Emulator.await("binh sits down", () -> Game.findSeat(2) != null);
        Emulator.press(-5);
        assertEquals("Đối thủ chưa sẵn sàng", shown());
        Emulator.press(-5);
        Emulator.press('4');
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 18: 01 01 00 01 67");
        Emulator.await("binh answers and is ready", () -> Game.findSeat(2).hidden && said("Chào an!"));
        // "Cài đặt": a bet of 200, which clears the ready flags until binh's comes again; two
        // players; a password.
        Emulator.press(-6);
        choose("Cài đặt");
        choose("Đặt tiền cược");
        for (char key : "200".toCharArray()) {
            Emulator.press(key);
        }
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 19: 01 01 00 00 00 c8");
        Emulator.await("the bet", () -> (Integer) field(Game.class, "betAmount", null) == 200 && Game.findSeat(2).hidden);
        Emulator.press(-6);
        choose("Cài đặt");
        choose("Đặt số người");
        choose("Solo 2 người");
        Emulator.awaitPacket("C>S service 3 type 56: 01 01 02");
        Emulator.press(-6);
        choose("Cài đặt");
        choose("Đặt mật khẩu");
        Emulator.press('2');
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 9: 01 01 00 01 61");
        Emulator.press(-5);
        // "Kick..": binh leaves.
        Emulator.press(-6);
        choose("Kick..");
        choose("binh");
        Emulator.awaitPacket("C>S service 3 type 11: 01 01 00 00 00 02");
        Emulator.await("binh gone", () -> Game.findSeat(2) == null);
    }

    @Test
    public void d_aRoundWarnsBeforeLeavingAndEndsInTheResults() throws Exception {
        // Back to the hall square, below the Caro sign: Caro's room 2, table 1, where binh is
        // ready. "Bắt đầu": the round; leaving warns; "Xin thua": the loss and the results.
        leave("C>S service 3 type 30: 01");
        Emulator.press(-7);
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen && GameCanvas.activeDialog == null);
        Emulator.press(-7);
        Emulator.awaitPacket("C>S service 9 type 50: 0a ff");
        walkUpTo("C>S service 3 type 61: 01");
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen);
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 7: 02");
        Emulator.await("the tables", () -> GameCanvas.currentScreen instanceof TableListScreen);
        Emulator.press(-5);
        atTable("at the Caro table", 1, GomokuScreen.class);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 20: 02 01");
        Emulator.await("the round", () -> Game.inGame && GameCanvas.activeDialog == null);
        Emulator.press(-5);
        choose("Rời bàn");
        assertEquals("Nếu thoát bạn sẽ bị xử thua. Bạn có muốn thoát không?", shown());
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.press(-5);
        choose("Xin thua");
        Emulator.awaitPacket("C>S service 3 type 27: 02 01");
        Emulator.await("the loss", () -> GameCanvas.activeDialog instanceof MessageBox && shown().equals("Bạn thua"));
        Emulator.press(-5);
        assertEquals(ResultScreen.getInstance(), GameCanvas.activeDialog);
        assertEquals("binh", ((ResultEntry) ResultScreen.getInstance().results.elementAt(1)).label);
        assertEquals(900, GameMidlet.config.getId());
        Emulator.press(-5);
        assertEquals(null, GameCanvas.activeDialog);
    }
}
