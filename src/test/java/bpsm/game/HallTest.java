/*
 * Follows one player through the game hall in the emulator. The player goes from the entertainment
 * area to the hall square, then a game's rooms, a room's four tables, the ways of being refused or
 * joining a table, and an owner's round at table 1 through a surrendered match back to the square.
 * The tests run in name order on the game that ParkTest's setup starts, each continuing from where
 * the last stopped. Helpers read the shown message box by reflection and fire an item of the left
 * soft key's list by its row. Most steps press keys and then wait for a packet or a screen.
 */
package bpsm.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import bpsm.Emulator;
import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

/** The game hall: choose a game, its rooms, a room's tables, join one, and what is common at a table. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HallTest {

    @BeforeClass
    public static void start() throws Exception {
        ParkTest.start();
    }

    /** The text of the message box shown. */
    private static String shown() throws Exception {
        Field lines = ChoicePopup.class.getDeclaredField("lines");
        lines.setAccessible(true);
        // A ChoicePopup yields text only when its active flag is false, and then its private lines
        // are joined with spaces. In every other case the result is an empty string, so expect
        // keeps waiting.
        return GameCanvas.activeDialog instanceof ChoicePopup && !((ChoicePopup) GameCanvas.activeDialog).active
                ? String.join(" ", (String[]) lines.get(GameCanvas.activeDialog)) : "";
    }

    private static void expect(String text) throws Exception {
        Emulator.await(text, () -> shown().equals(text));
    }

    /** Opens the left soft key's list and fires its item at this row. */
    static void menu(int row) throws Exception {
        // Row 0 is the first item: -6 opens the list, each -2 moves down one row, and fire runs
        // the item.
        Emulator.press(-6);
        for (int i = 0; i < row; i++) {
            Emulator.press(-2);
        }
        Emulator.press(-5);
    }

    private static TradeInfo selectedTable() {
        return (TradeInfo) TableScreen.getInstance().items.elementAt(TableScreen.getInstance().selected);
    }

    @Test
    public void a_underAGameNameOnTheHallSquareItsRoomsComeAndARoomShowsItsTables() throws Exception {
        // The city map must still have index 0, the entertainment area, selected, so that fire
        // enters the hall square (map 10).
        assertEquals("the entertainment area", 0, CityMapScreen.getInstance().selectedIndex);
        Emulator.press(-5);
        Emulator.await("the hall square", () -> GameCanvas.currentScreen instanceof ParkScreen && GameState.mapId == 10);
        // Up is pressed and released through the display directly so the test can wait for the
        // type -1 request while the key is held. After the release, type 61 is sent and Caro's
        // rooms appear.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-1);
        Emulator.awaitPacket("C>S service 3 type -1: 03");
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(-1);
        Emulator.awaitPacket("C>S service 3 type 61: 01");
        Emulator.await("the rooms of Caro", () -> GameCanvas.currentScreen instanceof RoomListScreen && GameCanvas.activeDialog == null);
        assertEquals("Ca rô", RoomListScreen.currentRoomName);
        // Row 1 sends type 6 and the rooms show again. Fire then opens room 1, which has four
        // tables.
        menu(1);
        Emulator.awaitPacket("C>S service 3 type 6: ");
        Emulator.await("the rooms again", () -> GameCanvas.activeDialog == null);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 7: 01");
        Emulator.await("the tables of room 1", () -> GameCanvas.currentScreen instanceof TableScreen);
        assertEquals(4, TableScreen.getInstance().items.size());
    }

    @Test
    public void b_fullAndDearTablesAreRefusedALockedOneAsksItsPasswordAndOthersAreFoundByNumberOrByTheServer() throws Exception {
        // Three -4 presses step through the tables. The first is full, the second asks for more
        // money than the player has, and the third, table 4, is locked.
        Emulator.press(-4);
        Emulator.press(-5);
        expect("Không thể vào bàn này");
        Emulator.press(-5);
        Emulator.press(-4);
        Emulator.press(-5);
        expect("Bạn không đủ tiền cược.");
        Emulator.press(-5);
        Emulator.press(-4);
        assertTrue(selectedTable().locked);
        Emulator.press(-5);
        Emulator.await("the password asked", () -> GameCanvas.activeDialog == GameCanvas.inputDialog);
        GameCanvas.inputDialog.textField.setText("1234");
        Emulator.press(-5);
        // The join request ends with the typed password: 00 04 for its length, then 31 32 33 34
        // for "1234".
        Emulator.awaitPacket("C>S service 3 type 8: 01 04 00 04 31 32 33 34");
        Emulator.await("at table 4, binh's", () -> GameCanvas.currentScreen instanceof GameBoard && Game.boardNumber == 4);
        // Leaving a table before a match needs no answer.
        menu(2);
        Emulator.awaitPacket("C>S service 3 type 15: 01 04");
        Emulator.awaitPacket("C>S service 3 type 30: 01");
        Emulator.await("the tables again", () -> GameCanvas.currentScreen instanceof TableScreen && GameCanvas.activeDialog == null);

        // Row 2 on the tables screen joins by number: key '4' types the table, fire sends it, and
        // the password follows as before.
        menu(2);
        Emulator.press('4');
        Emulator.press(-5);
        GameCanvas.inputDialog.textField.setText("1234");
        Emulator.press(-5);
        Emulator.await("at table 4 by its number", () -> GameCanvas.currentScreen instanceof GameBoard
                && TableScreen.getInstance().pending == 4);
        // Fire at the table toggles readiness. The request ends in 01 when ready and 00 when not,
        // and in between the right command reads Không s.sàng.
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 16: 01 04 01");
        Emulator.await("ready, told back", () -> Game.findPlayer(1).hidden && GameCanvas.activeDialog == null);
        Emulator.await("not ready offered", () -> GameBoard.instance4.rightCommand != null
                && GameBoard.instance4.rightCommand.label.equals("Không s.sàng"));
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 16: 01 04 00");
        // Once binh (player 2) has left, the player owns the table and the right command's label
        // starts with B.
        Emulator.await("binh left, the player owns the table", () -> Game.findPlayer(2) == null
                && GameBoard.instance4.rightCommand.label.startsWith("B"));
        menu(2);
        Emulator.await("the tables again", () -> GameCanvas.currentScreen instanceof TableScreen && GameCanvas.activeDialog == null);

        // Row 0 asks the server for a table (type 28). The player lands at table 1, where binh
        // sits down.
        menu(0);
        Emulator.awaitPacket("C>S service 3 type 28: ");
        Emulator.await("at table 1, found by the server, binh sat down", () -> GameCanvas.currentScreen instanceof GameBoard
                && Game.boardNumber == 1 && Game.findPlayer(2) != null);
    }

    @Test
    public void c_atItsTableTheOwnerChatsSetsBetPlayersAndPasswordStartsSurrendersSeesTheResultsKicksAndLeaves() throws Exception {
        // Fire from the owner while binh is not ready is refused with a message, which the next
        // fire closes.
        Emulator.press(-5);
        expect("Đối thủ chưa sẵn sàng");
        Emulator.press(-5);
        // The typed "hi" goes out as chat: 00 02, then 68 69.
        Emulator.press('h');
        Emulator.press('i');
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 18: 01 01 00 02 68 69");
        Emulator.await("binh answers and gets ready", () -> Game.findPlayer(2).hidden);

        // Row 0 and then fire lead to the bet dialog. The bet 200 is sent as the four bytes 00 00
        // 00 c8, and binh becomes ready again.
        menu(0);
        Emulator.press(-5);
        GameCanvas.inputDialog.textField.setText("200");
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 19: 01 01 00 00 00 c8");
        Emulator.await("the bet shown, binh ready again", () -> Game.findPlayer(2).hidden
                && GameCanvas.activeDialog == null);
        // Down to the second entry, fire, then down and fire picks an option that is sent as type
        // 56. The third entry sets the password 99, sent as 39 39.
        menu(0);
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 56: 01 01 03");
        menu(0);
        Emulator.press(-2);
        Emulator.press(-2);
        Emulator.press(-5);
        GameCanvas.inputDialog.textField.setText("99");
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 9: 01 01 00 02 39 39");
        expect("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
        Emulator.press(-5);

        // Fire starts the match (type 20). Row 3 warns that quitting counts as a loss, and -4 then
        // fire picks the other answer. Row 0 during the match sends type 27 and ends in Bạn thua.
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 20: 01 01");
        Emulator.await("the match", () -> Game.inMatch && GameCanvas.activeDialog == null);
        menu(3);
        expect("Nếu thoát bạn sẽ bị xử thua. Bạn có muốn thoát không?");
        Emulator.press(-4);
        Emulator.press(-5);
        menu(0);
        Emulator.awaitPacket("C>S service 3 type 27: 01 01");
        expect("Bạn thua");
        Emulator.press(-5);
        // After the loss, the results panel is the dialog, inMatch is false and the level reads
        // 900. The panel is painted once on an off-screen 240×320 image so that its drawing code
        // runs.
        Emulator.await("the results", () -> GameCanvas.activeDialog == MatchHistoryPanel.getInstance() && !Game.inMatch);
        assertEquals(900, GameMidlet.config.getLevel());
        MatchHistoryPanel.getInstance().paint(Image.createImage(240, 320).getGraphics());
        Emulator.press(-5);

        // Row 1 kicks binh; the request ends with 2 as four bytes, and findPlayer(2) becomes null.
        // Row 2 then leaves the table, and -7 twice goes back through the rooms to the square.
        menu(1);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 3 type 11: 01 01 00 00 00 02");
        Emulator.await("binh kicked", () -> Game.findPlayer(2) == null);
        menu(2);
        Emulator.awaitPacket("C>S service 3 type 15: 01 01");
        Emulator.await("the tables", () -> GameCanvas.currentScreen instanceof TableScreen && GameCanvas.activeDialog == null);
        Emulator.press(-7);
        Emulator.await("the rooms", () -> GameCanvas.currentScreen instanceof RoomListScreen && GameCanvas.activeDialog == null);
        Emulator.press(-7);
        Emulator.awaitPacket("C>S service 9 type 50: 0a ff");
        Emulator.await("back on the hall square", () -> GameCanvas.currentScreen instanceof ParkScreen);
    }
}
