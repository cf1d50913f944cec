package bpsm.game2;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import bpsm.Emulator;
import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

/**
 * The city map and the park: enter a place, the park's area, walk, the others, chat, emotes, the
 * acts on another player and the player's own menus. Player 1 "an" (gender 1) meets binh (2,
 * gender 1) and chi (3, gender 2), as the README's script has them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ParkJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        // The README's script: the player, binh and chi in the park.
        Emulator.server(Files.readAllLines(Paths.get("stubs/replies-game2.txt")).toArray(new String[0]));
        Emulator.start("bpsm.game2.main.GameMidlet");
        Emulator.await("login screen current", () -> GameCanvas.currentScreen instanceof LoginScreen);
        LoginScreen.getInstance().userField.setText("an");
        LoginScreen.getInstance().passField.setText("x");
        Emulator.await("login keys ready", () -> LoginScreen.getInstance().rightButton != null);
        Emulator.press(-5);
        Emulator.await("city list open", () -> LoginScreen.getInstance().centerButton != LoginScreen.getInstance().userField.command);
        Emulator.press(-5);
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
    }

    static Object field(Class<?> owner, String name, Object of) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    /** The text of the message box shown now, its lines joined. */
    static String shown() throws Exception {
        return String.join(" ", (String[]) field(MessageBox.class, "lines", GameCanvas.activeDialog));
    }

    /** Turns the wheel or list menu that is open to the item with this label and fires it. */
    static void choose(String label) throws Exception {
        Thread.sleep(800);
        for (int i = 0; i < 10; i++) {
            Vector<?> items = (Vector<?>) field(SelectionMenu.class, "items", GameCanvas.selectionMenu);
            int selected = (Integer) field(SelectionMenu.class, "selected", GameCanvas.selectionMenu);
            if (((SoftButton) items.elementAt(selected)).label.equals(label)) {
                Emulator.press(-5);
                return;
            }
            hold(-2, 100);
            Thread.sleep(300);
        }
        throw new AssertionError("no menu item " + label);
    }

    private static void hold(int keyCode, long millis) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        Thread.sleep(millis);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
    }

    private static Character player(String name) {
        for (Object p : MapScene.players) {
            if (((Character) p).name.equals(name)) {
                return (Character) p;
            }
        }
        return null;
    }

    /** Paints the current screen and the open menu, as the canvas does, off screen. */
    static void paint() {
        Graphics g = Image.createImage(240, 320).getGraphics();
        GameCanvas.currentScreen.paint(g);
        if (GameCanvas.selectionMenu.active) {
            GameCanvas.selectionMenu.paint(g);
        }
    }

    @Test
    public void a_theCityMapMovesBetweenPlacesAsksBeforeExitAndEntersThePark() throws Exception {
        Emulator.press(-2);
        assertEquals(3, CityMapScreen.getInstance().selectedTown);
        Emulator.press(-1);
        Emulator.press(-3);
        assertEquals(1, CityMapScreen.getInstance().selectedTown);
        // "Thoát" asks first; "Không" stays.
        Emulator.press(-7);
        Emulator.await("the question shows", () -> GameCanvas.activeDialog instanceof MessageBox);
        assertEquals("Bạn có muốn thoát không ?", shown());
        Emulator.press(-4);
        Emulator.press(-5);
        assertEquals(null, GameCanvas.activeDialog);
        // "Chọn" on "Công viên": the park handler, then park 11 with any area.
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type -1: 09");
        Emulator.awaitPacket("C>S service 9 type 50: 0b ff");
        Emulator.await("the area panel shows over the park", () -> GameCanvas.currentScreen instanceof AreaPanel);
    }

    @Test
    public void b_theParkTakesAFreeAreaWalksAndShowsTheOthersChatEmotesAndPoses() throws Exception {
        // Area 2 is full: refused on the spot. Area 3 is joined.
        Emulator.press(-4);
        Emulator.press(-5);
        assertEquals("Khu vực đã đầy.", shown());
        Emulator.press(-5);
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type 50: 0b 03");
        Emulator.await("binh, chi and the player are in the park", () -> GameCanvas.currentScreen instanceof SocialScreen
                && player("chi") != null && !player("chi").dead && MapScene.players.size() == 3);
        paint();
        // Walking left: the move goes out, the figure moves, and binh's move comes back.
        int x = GameMidlet.config.posX;
        hold(-3, 600);
        Emulator.awaitPacket("C>S service 9 type 54: 00 f0 00 f0 02");
        Emulator.await("the player walked left", () -> GameMidlet.config.posX < x);
        Emulator.await("binh walked up", () -> player("binh").posY == 200);
        // An empty line sends nothing; "a" goes out, and binh's answer shows as a bubble and in the
        // chat list.
        Vector<?> lines = (Vector<?>) field(ChatTab.class, "lines", ChatScreen.getInstance().getTab(0));
        int sent = ServerConnection.getInstance().bytesSent;
        Emulator.press('0');
        Emulator.press(-5);
        assertEquals(sent, ServerConnection.getInstance().bytesSent);
        Emulator.press('2');
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type 55: 00 01 61");
        Emulator.await("binh's answer in the chat list", () -> lines.size() == 1);
        assertEquals("binh: Chào bạn!", lines.lastElement());
        assertEquals(1, GameCanvas.popups.size());
        // "Cảm xúc", face 1: emote 5, and binh's smile back. "Hành động", "Nhảy": the jump.
        Emulator.press(-5);
        choose("Cảm xúc");
        choose("1");
        Emulator.awaitPacket("C>S service 9 type 57: 69");
        Emulator.await("binh smiles", () -> player("binh").skillId == 5);
        Emulator.press(-5);
        choose("Hành động");
        paint();
        choose("Nhảy");
        Emulator.awaitPacket("C>S service 9 type 57: 0a");
        // "bye": binh says goodbye and leaves.
        for (char key : "2299933".toCharArray()) {
            Emulator.press(key);
        }
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type 55: 00 03 62 79 65");
        Emulator.await("binh left", () -> player("binh") == null);
    }

    @Test
    public void c_anotherPlayerGetsInfoAFriendRequestAChatAHitAndAGift() throws Exception {
        // chi stands next to the player: "Giao dịch" acts on her.
        Emulator.await("chi has the focus", () -> MapScene.focusPlayer == player("chi"));
        Emulator.press(-7);
        choose("Xem thông tin");
        Emulator.awaitPacket("C>S service 9 type -22: 00 00 00 03");
        Emulator.await("chi's details", () -> GameCanvas.currentScreen instanceof Menu);
        Emulator.press(-7);
        // "Kết bạn" loads the friend list first, then sends the request; chi accepts.
        Emulator.press(-7);
        choose("Kết bạn");
        Emulator.awaitPacket("C>S service 9 type -18: ");
        Emulator.await("the list arrived", () -> GameState.friends != null);
        Emulator.press(-7);
        choose("Kết bạn");
        Emulator.awaitPacket("C>S service 9 type -21: 00 00 00 03");
        Emulator.await("chi's answer", () -> GameCanvas.activeDialog instanceof MessageBox
                && shown().equals("chi đã chấp nhận lời mời kết bạn."));
        Emulator.press(-5);
        // "Nhắn tin riêng" opens the chat with chi.
        Emulator.press(-7);
        choose("Nhắn tin riêng");
        Emulator.await("the chat with chi", () -> GameCanvas.currentScreen instanceof ChatScreen
                && ChatScreen.getInstance().getTab(ChatScreen.getInstance().currentTab).chatId == 3);
        Emulator.press(-6);
        Emulator.press(-1);
        Emulator.press(-5);
        // "Đánh": the hit shows on both.
        Emulator.press(-7);
        choose("Đánh");
        Emulator.awaitPacket("C>S service 9 type 59: 00 00 00 03 00 64");
        Emulator.await("the hit shows", () -> MapScene.effects.size() == 1);
        // "Tặng quà", by the price in xu: the flowers cost 1 lượng, which the player lacks; the
        // teddy bear after them 300 xu.
        Emulator.press(-7);
        choose("Tặng quà");
        Emulator.await("the gift shop", () -> GameCanvas.currentScreen instanceof Menu);
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.press(-5);
        assertEquals("Bạn có muốn mua không?", shown());
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type 58: 00 00 00 03 00 17 01");
        Emulator.await("the money left", () -> GameMidlet.config.getId() == 700);
        Emulator.press(-3);
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.press(-5);
        assertEquals("Bạn không đủ tiền", shown());
        Emulator.press(-5);
        Emulator.press(-7);
    }

    @Test
    public void d_theOwnMenusShowTheTabsDropAnItemReachTheSettingsAndReturnToTheCity() throws Exception {
        // "Bản thân": the details, the stats, and the items, of which the shorts are dropped.
        Emulator.await("back in the park", () -> GameCanvas.currentScreen instanceof SocialScreen);
        Emulator.press(-5);
        choose("Bản thân");
        Emulator.await("the own panel", () -> GameCanvas.currentScreen instanceof Menu);
        Emulator.press(-4);
        assertEquals(1, Menu.tabIndex);
        Emulator.press(-4);
        assertEquals("Bỏ", Menu.getInstance().rightButton.label);
        Emulator.press(-5);
        assertEquals("Bạn co muốn bỏ Quần đùi không ?", shown());
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type -36: 00 19");
        Emulator.await("the shorts are dropped", () -> GameMidlet.config.itemIds.size() == 4);
        Emulator.await("the shirt is named", () -> Menu.messages.contains("Áo Áo ba lỗ"));
        Emulator.press(-7);
        // "Menu", "Cài đặt": the settings, and "Xong" back to the park.
        Emulator.press(-6);
        Emulator.press(-5);
        assertEquals(SettingsScreen.getInstance(), GameCanvas.currentScreen);
        Emulator.press(-5);
        assertEquals(SocialScreen.getInstance(), GameCanvas.currentScreen);
        // "Menu", "Thoát": back to the city handler and the city map.
        Emulator.press(-6);
        Emulator.press(-1);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 8 type -1: 08");
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
    }

    @Test
    public void e_aGaugeAlreadyAtItsTotalUpdatesWithoutAnError() {
        GaugeBar gauge = GaugeBar.getInstance();
        gauge.reset(50, 50, 30);
        gauge.update(10, 20);
        gauge.paint(Image.createImage(240, 320).getGraphics(), 0, 0);
    }

    @Test
    public void f_aLowTabbedPanelDrawsNoTabLineBelowIt() throws Exception {
        // On the city map, which has no tabs: a 100 x 40 panel of two tabs, painted on its own.
        ChoiceBar bar = ChoiceBar.getInstance();
        bar.init("Cài đặt", 100, 40, 2);
        Image image = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        bar.paint(image.getGraphics());
        int[] column = new int[GameCanvas.screenHeight];
        image.getRGB(column, 0, 1, (Integer) field(ChoiceBar.class, "boxX", bar) + 3, 0, 1, GameCanvas.screenHeight);
        for (int y = (Integer) field(ChoiceBar.class, "boxY", bar) + 40; y < GameCanvas.screenHeight; y++) {
            assertEquals("y " + y, 0xffffff, column[y] & 0xffffff);
        }
    }
}
