package bpsm.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import bpsm.Emulator;
import bpsm.game2.main.GameCanvas;

/**
 * Chat and the inbox, friends, the top lists and a player's record, in the park's area 5 of the
 * README's script: giang (6) has written and asks to be a friend; binh (online) and dung are
 * friends.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessagesTest {
    @BeforeClass
    public static void start() throws Exception {
        ParkJobsTest.start();
        // "Công viên", area 5.
        Emulator.press(-3);
        Emulator.press(-5);
        Emulator.await("the area panel", () -> GameCanvas.currentScreen instanceof AreaPanel);
        Emulator.press(-3);
        Emulator.press(-3);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type 50: 0b 05");
        Emulator.await("the mail counted", () -> GameCanvas.currentScreen instanceof SocialScreen
                && NoticeBanner.getInstance().count == 2 && GameCanvas.popups.contains(NoticeBanner.getInstance()));
    }

    private static ChatTab tab() {
        return ChatScreen.getInstance().getTab(ChatScreen.getInstance().currentTab);
    }

    @Test
    public void a_theInboxShowsTheMailAndAChatSendsWhatIsWrittenAndTakesTheAnswer() throws Exception {
        // "Sự kiện" opens the inbox on its last tab, the request; to its left giang's message.
        Emulator.press(-5);
        ParkJobsTest.choose("Sự kiện");
        Emulator.await("the inbox", () -> GameCanvas.currentScreen instanceof ChatScreen && tab().title.equals("Kết bạn"));
        assertEquals(0, NoticeBanner.getInstance().count);
        Emulator.press(-3);
        assertEquals(6, tab().chatId);
        Vector<?> lines = (Vector<?>) ParkJobsTest.field(ChatTab.class, "lines", tab());
        assertEquals("giang: Chào an!", lines.firstElement());
        // An empty line sends nothing; "ok" goes to giang, and her answer follows it.
        int sent = ServerConnection.getInstance().bytesSent;
        Emulator.press(-5);
        assertEquals(sent, ServerConnection.getInstance().bytesSent);
        for (char key : "66655".toCharArray()) {
            Emulator.press(key);
        }
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type -6: 00 00 00 06 00 02 6f 6b");
        Emulator.await("giang's answer", () -> lines.size() == 3);
        assertEquals("an: ok", lines.elementAt(1));
        // "Đóng tab", the menu's first item, whatever arrows were pressed before: the request is
        // the tab shown, with its keys.
        Emulator.press(-6);
        Emulator.press(-5);
        assertEquals("Kết bạn", tab().title);
        assertEquals("Menu Đồng ý Từ chối", ChatScreen.getInstance().leftButton.label + " "
                + ChatScreen.getInstance().rightButton.label + " " + ChatScreen.getInstance().centerButton.label);
        Emulator.press(-6);
        ParkJobsTest.choose("Thoát");
        assertEquals(SocialScreen.getInstance(), GameCanvas.currentScreen);
    }

    @Test
    public void b_friendsAreListedWithWhoIsOnlineChattedWithTakenRefusedAndRemoved() throws Exception {
        Emulator.press(-5);
        ParkJobsTest.choose("Bạn bè");
        Emulator.awaitPacket("C>S service 9 type -18: ");
        Emulator.await("the friends", () -> GameCanvas.currentScreen instanceof GameState
                && GameCanvas.activeDialog == null && GameState.players.size() == 2);
        ParkJobsTest.paint();
        Character binh = (Character) GameState.players.elementAt(0);
        assertTrue("binh online, dung not", binh.hidden && !((Character) GameState.players.elementAt(1)).hidden);
        // "Nhắn tin": the chat with binh, left for the park.
        Emulator.press(-6);
        ParkJobsTest.choose("Nhắn tin");
        Emulator.await("the chat with binh", () -> GameCanvas.currentScreen instanceof ChatScreen && tab().chatId == 2);
        Emulator.press(-6);
        ParkJobsTest.choose("Thoát");
        // giang's request, left of binh's tab, taken: she joins the list, and hoa's request comes,
        // which is refused.
        Emulator.press(-5);
        ParkJobsTest.choose("Sự kiện");
        Emulator.await("the inbox", () -> GameCanvas.currentScreen instanceof ChatScreen);
        Emulator.press(-3);
        assertEquals("Kết bạn", tab().title);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type -19: 00 00 00 06 01");
        assertEquals("Kết bạn với giang.", ParkJobsTest.shown());
        assertEquals("giang", GameState.findFriend(6).name);
        Emulator.press(-5);
        Emulator.await("hoa's request", () -> ChatScreen.getInstance().getTab(2).title.equals("Kết bạn"));
        Emulator.press(-4);
        Emulator.press(-7);
        Emulator.awaitPacket("C>S service 9 type -19: 00 00 00 07 00");
        Emulator.press(-6);
        ParkJobsTest.choose("Thoát");
        // The list again, now without asking; dung removed.
        Emulator.press(-5);
        ParkJobsTest.choose("Bạn bè");
        Emulator.await("the friends", () -> GameCanvas.currentScreen instanceof GameState && GameState.players.size() == 3);
        Emulator.press(-2);
        Emulator.press(-6);
        ParkJobsTest.choose("Xóa bạn");
        Emulator.awaitPacket("C>S service 9 type -20: 00 00 00 04");
        assertEquals(null, GameState.findFriend(4));
    }

    @Test
    public void c_theTopListsPageAndShowAPlayersRecord() throws Exception {
        // From the friend list's menu: the richest by money, a second page, the strongest by level.
        Emulator.press(-6);
        ParkJobsTest.choose("Top đại gia");
        Emulator.awaitPacket("C>S service 9 type 31: 00");
        Emulator.await("the richest", () -> GameCanvas.activeDialog == null && GameState.players.size() == 2);
        assertEquals("chi 9000xu", ((Character) GameState.players.elementAt(0)).name + " " + ((Character) GameState.players.elementAt(0)).title);
        Emulator.press(-6);
        ParkJobsTest.choose("Trang sau");
        Emulator.awaitPacket("C>S service 9 type 31: 01");
        Emulator.await("the second page", () -> GameState.players.size() == 1);
        Emulator.press(-6);
        ParkJobsTest.choose("Top cao thủ");
        Emulator.awaitPacket("C>S service 9 type 30: 00");
        Emulator.await("the strongest", () -> GameState.players.size() == 2 && GameState.getInstance().page == 2);
        ParkJobsTest.paint();
        // "Xem thông tin": binh's record.
        Emulator.press(-6);
        ParkJobsTest.choose("Xem thông tin");
        Emulator.awaitPacket("C>S service 9 type 34: 00 00 00 02");
        Emulator.await("binh's record", () -> GameCanvas.activeDialog instanceof MessageBox && ParkJobsTest.shown().startsWith("Tên"));
        assertEquals("Tên: binh. Tiền: 800$. Level: 6+83%. Thắng: 12. Thua: 5. Hòa: 2. Bỏ cuộc: 1", ParkJobsTest.shown());
        Emulator.press(-5);
        Emulator.press(-7);
        assertEquals(SocialScreen.getInstance(), GameCanvas.currentScreen);
    }
    @Test
    public void d_theRoomListsMenuShowsTheOwnRecordAndATopList() throws Exception {
        // Back to the city, "Khu giải trí", and the rooms of "Tiến lên".
        Emulator.press(-6);
        ParkJobsTest.choose("Thoát");
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
        Emulator.press(-4);
        Emulator.press(-5);
        HallJobsTest.walkUpTo("C>S service 3 type 61: 03");
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen);
        // "Chức năng khác": "Xem thành tích", the player's own record, read once; "Top cao thủ",
        // closed again.
        int errors = Emulator.count("Exception");
        Emulator.press(-6);
        ParkJobsTest.choose("Chức năng khác");
        ParkJobsTest.choose("Xem thành tích");
        Emulator.awaitPacket("C>S service 3 type 34: 00 00 00 01");
        Emulator.await("the record", () -> GameCanvas.activeDialog instanceof MessageBox && ParkJobsTest.shown().startsWith("Tên"));
        assertEquals("Tên: an. Tiền: 1000$. Level: 2+10%. Thắng: 4. Thua: 2. Hòa: 1. Bỏ cuộc: 0", ParkJobsTest.shown());
        Emulator.press(-5);
        assertEquals(errors, Emulator.count("Exception"));
        Emulator.press(-6);
        ParkJobsTest.choose("Chức năng khác");
        ParkJobsTest.choose("Top cao thủ");
        Emulator.awaitPacket("C>S service 3 type 30: 00");
        Emulator.await("the strongest", () -> GameCanvas.currentScreen instanceof GameState
                && GameCanvas.activeDialog == null && GameState.players.size() == 2);
        Emulator.press(-7);
        assertEquals(RoomListScreen.getInstance(), GameCanvas.currentScreen);
    }
}
