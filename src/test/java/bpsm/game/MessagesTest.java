/*
 * Drives the running game through private chat, the inbox, the friend list and the top lists,
 * starting from the login that ParkTest.start performs against its scripted server. The three
 * tests run in name order and share one emulator, so each one begins on the screen the previous
 * one left open and none can run alone. Keys go in through Emulator.press, outgoing traffic is
 * checked with awaitPacket against the client-to-server log, and the chat panel's private line
 * vector is read by reflection so the test can compare what each tab holds.
 */
package bpsm.game;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import org.microemu.MIDletBridge;

import bpsm.Emulator;
import bpsm.game.main.GameCanvas;

/** Private chat and the inbox, friends, the top lists. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessagesTest {

    @BeforeClass
    public static void start() throws Exception {
        // ParkTest.start leaves the city map open: left and fire open the area picker, then right
        // and fire enter an area, where binh (actor id 2) appearing marks the park as loaded.
        ParkTest.start();
        Emulator.press(-3);
        Emulator.press(-5);
        Emulator.await("the areas", () -> GameCanvas.currentScreen instanceof AreaPicker);
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.await("binh near", () -> GameState.findActor(2) != null);
    }

    /** Fires the item at this row of the list open. */
    private static void pick(int row) throws Exception {
        // Counts down from the current selection, so the callers rely on the list opening on its
        // first row: pick(3) presses down three times and fires the fourth item.
        for (int i = 0; i < row; i++) {
            Emulator.press(-2);
        }
        Emulator.press(-5);
    }

    /**
     * The index comes from the panel's selected field on every call, so the result follows each
     * left or right tab switch.
     */
    private static ConfirmDialog tab() {
        return ChatPanel.getInstance().getTab(ChatPanel.getInstance().selected);
    }

    /**
     * The lines field is private, so it is read by reflection; the tests compare its String
     * elements with the expected chat lines.
     */
    private static Vector lines(ConfirmDialog tab) throws Exception {
        Field lines = ConfirmDialog.class.getDeclaredField("lines");
        lines.setAccessible(true);
        return (Vector) lines.get(tab);
    }

    /** The inbox and a chat with binh: an empty line sends nothing, each player keeps a tab. */
    @Test
    public void a_aChatSendsTypedLinesOnlyAndTheInboxKeepsTheParkLinesAndWhatCameMeanwhile() throws Exception {
        // Giang's message and her friend request must both be waiting in the banner before the
        // chat starts; the count is checked again once the messages screen opens.
        Emulator.await("giang's message and request wait", () -> MessageBanner.getInstance().count == 2
                && GameCanvas.overlays.contains(MessageBanner.getInstance()));
        // Typing in the park sends a public line, and binh's reply lands in tab 0, the park's tab,
        // not in a private one.
        Emulator.press('h');
        Emulator.press('i');
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type 55: 00 02 68 69");
        Emulator.await("binh's answer", () -> lines(ChatPanel.getInstance().getTab(0)).contains("binh: Chào bạn!"));

        // Choosing private messaging for the focused player opens a tab titled with her name, and
        // opening the panel resets the banner's count to 0.
        Emulator.press(-7);
        ParkTest.choose("Nhắn tin riêng");
        Emulator.await("the chat with binh", () -> GameCanvas.currentScreen instanceof ChatPanel && tab().title.equals("binh"));
        assertEquals(0, MessageBanner.getInstance().count);
        // The first fire submits the still-empty line; the count of type -6 packets then proves
        // that only the typed "hi" was sent.
        Emulator.press(-5);
        Emulator.press('h');
        Emulator.press('i');
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type -6: 00 00 00 02 00 02 68 69");
        Emulator.await("her answer", () -> lines(tab()).contains("binh: Chào an!"));
        assertEquals("the empty line sent nothing", 1, Emulator.count("C>S service 9 type -6:"));
        // The own line is stored locally as "an: hi" at index 1, with binh's greeting among the
        // lines around it.
        assertEquals("an: hi", lines(tab()).elementAt(1));
        // Right moves on to the inbox tab "Tin đến", then to giang's message, whose text can be
        // split over several lines and is therefore joined with spaces before the comparison.
        Emulator.press(-4);
        assertEquals("Tin đến", tab().title);
        Emulator.press(-4);
        assertEquals("giang: Chào an, kết bạn nhé!", String.join(" ", lines(tab())));
        // The panel's menu holds "Thoát", which returns to the park so the next test starts there.
        Emulator.press(-6);
        ParkTest.choose("Thoát");
        Emulator.await("the park", () -> GameCanvas.currentScreen instanceof ParkScreen);
    }

    /** The friend list, giang's request accepted, hoa's refused, binh's tab closed. */
    @Test
    public void b_friendsAreListedAndARequestAcceptedAddsAFriendWhereARefusalSendsNo() throws Exception {
        // Opening the friend list first asks the server for it with an empty type -18 packet; the
        // list screen appears once the reply arrives.
        Emulator.press(-5);
        ParkTest.choose("Bạn bè");
        Emulator.awaitPacket("C>S service 9 type -18: ");
        Emulator.await("the friends", () -> GameCanvas.currentScreen instanceof FriendList);
        Emulator.press(-7);
        Emulator.await("the park", () -> GameCanvas.currentScreen instanceof ParkScreen);

        // "Sự kiện" opens the chat panel, and left moves to giang's friend request tab, where fire
        // accepts and the type -19 packet names her id 6.
        Emulator.press(-5);
        ParkTest.choose("Sự kiện");
        Emulator.await("the chat panel", () -> GameCanvas.currentScreen instanceof ChatPanel);
        Emulator.press(-3);
        assertEquals("Kết bạn", tab().title);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type -19: 00 00 00 06 01");
        Emulator.await("giang is a friend", () -> FriendList.find(6) != null);
        Emulator.await("the notice", () -> GameCanvas.overlays.contains(InfoPanel.getInstance()));
        // After the acceptance, hoa's request shows up as a fourth tab, index 3, titled "Kết bạn"
        // as well.
        Emulator.await("hoa's request", () -> ChatPanel.getInstance().getTab(3).title.equals("Kết bạn"));
        // These keys end in the type -19 packet for hoa with a 00 flag in place of the 01 sent for
        // giang, and her tab, the last one, is removed.
        Emulator.press(-5);
        Emulator.press(-4);
        Emulator.press(-7);
        Emulator.awaitPacket("C>S service 9 type -19: 00 00 00 07 00");
        assertEquals("hoa's tab, the last, is gone", "binh", tab().title);
        // Dung and em were friends already and giang is added, which makes three; the refusal adds
        // no one.
        assertEquals("dung, em and giang", 3, FriendList.friends.size());
        // After the tab switch, "Đóng tab" is still the menu's first item: it closes binh's tab.
        Emulator.press(-6);
        Emulator.press(-5);
        assertEquals("giang", tab().title);
        Emulator.press(-6);
        ParkTest.choose("Thoát");
        Emulator.await("the park", () -> GameCanvas.currentScreen instanceof ParkScreen);
    }

    /**
     * The richest from the park's friend list; the own record, the strongest and the friends in the
     * game hall; at a table, a friend asked and the messages.
     */
    @Test
    public void c_theTopListsTheOwnRecordAndTheFriendsOpenFromTheFriendListTheGameHallAndATable() throws Exception {
        // HallTest.menu(1) on the friend list asks for the richest with a type 31 packet; the list
        // screen's offset tells which list it shows: 1 for the richest, 2 for the strongest, 0 for
        // the friends.
        Emulator.press(-5);
        ParkTest.choose("Bạn bè");
        Emulator.await("the friends", () -> GameCanvas.currentScreen instanceof FriendList);
        HallTest.menu(1);
        Emulator.awaitPacket("C>S service 9 type 31: 00");
        Emulator.await("the richest", () -> FriendList.getInstance().offset == 1 && GameCanvas.activeDialog == null);
        Emulator.press(-7);
        Emulator.await("the park", () -> GameCanvas.currentScreen instanceof ParkScreen);
        // The same menu item in the park leads to the city map, where right from the park selects
        // index 0, the entertainment area, and entering it loads map 10, the hall square.
        HallTest.menu(1);
        Emulator.await("the city map", () -> GameCanvas.currentScreen instanceof CityMapScreen);
        Emulator.press(-4);
        Emulator.await("the entertainment area", () -> CityMapScreen.getInstance().selectedIndex == 0);
        Emulator.press(-5);
        Emulator.await("the hall square", () -> GameCanvas.currentScreen instanceof ParkScreen && GameState.mapId == 10);
        // Up is held through the display directly, not with press, until the service 3 enter
        // packet is seen, and is released only then; the room list follows with no dialog open.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-1);
        Emulator.awaitPacket("C>S service 3 type -1: 03");
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(-1);
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen && GameCanvas.activeDialog == null);

        // The first item of menu 3 requests the own record with a type 34 packet for own id 1, and
        // the reply is shown as a single text line.
        HallTest.menu(3);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 34: 00 00 00 01");
        ParkTest.expect("Tên: an. Tiền: 1000$. Level: 2+10%. Thắng: 4. Thua: 2. Hòa: 1. Bỏ cuộc: 0");
        Emulator.press(-5);
        HallTest.menu(3);
        pick(1);
        Emulator.awaitPacket("C>S service 3 type 30: 00");
        Emulator.await("the strongest", () -> GameCanvas.currentScreen instanceof FriendList
                && FriendList.getInstance().offset == 2 && GameCanvas.activeDialog == null);
        Emulator.press(-7);
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen);
        HallTest.menu(3);
        pick(3);
        Emulator.await("the friends", () -> GameCanvas.currentScreen instanceof FriendList && FriendList.getInstance().offset == 0);

        // At a table, binh is asked to be a friend, and the messages open over the table.
        Emulator.press(-7);
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen);
        HallTest.menu(0);
        Emulator.await("binh at the table", () -> Game.findPlayer(2) != null);
        HallTest.menu(2);
        pick(0);
        Emulator.awaitPacket("C>S service 3 type -21: 00 00 00 02");
        Emulator.press(-5);
        // At a table the messages panel keeps the Game as its previous screen, so leaving the
        // panel returns to the table.
        HallTest.menu(3);
        Emulator.await("the messages", () -> GameCanvas.currentScreen instanceof ChatPanel
                && ChatPanel.getInstance().previous instanceof Game);
    }
}
