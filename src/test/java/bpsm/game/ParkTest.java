/*
 * Tests the city map and the park end to end inside the emulator, against a scripted server read
 * from stubs/replies-game.txt. start logs in as "an" and ends on the city map, and MessagesTest
 * and ShopTest reuse it along with the shared helpers: shown reads the open message box by
 * reflection, expect waits for its text, and choose turns the wheel menu to a label and fires it.
 * The five tests run in name order and each one begins on the screen the previous one left, so
 * their order matters. Private fields of ItemPicker, ChoicePopup and ParkScreen are read by
 * reflection to check menu state, box text and the ticker.
 */
package bpsm.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import bpsm.Emulator;
import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

/** The city map and the park: enter, choose an area, walk, chat, emotes, act on another player, own menus. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ParkTest {

    @BeforeClass
    public static void start() throws Exception {
        // The README's script: the player, binh and chi in the park.
        Emulator.server(Files.readAllLines(Paths.get("stubs/replies-game.txt")).toArray(new String[0]));
        Emulator.start("bpsm.game.main.GameMidlet");
        Emulator.await("login screen current", () -> GameCanvas.currentScreen instanceof LoginScreen);
        LoginScreen.getInstance().nameField.setText("an");
        LoginScreen.getInstance().passwordField.setText("x");
        // The right command being set marks the login keys as ready; the first fire logs in and
        // the second passes the next screen, reaching the city map.
        Emulator.await("login keys ready", () -> LoginScreen.getInstance().rightCommand != null);
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
    }

    /** The text of the message box shown. */
    static String shown() throws Exception {
        // Gives "" when the active dialog is not a ChoicePopup or its active flag is set, so
        // expect keeps polling until a box in the other state holds the text.
        Field lines = ChoicePopup.class.getDeclaredField("lines");
        lines.setAccessible(true);
        return GameCanvas.activeDialog instanceof ChoicePopup && !((ChoicePopup) GameCanvas.activeDialog).active
                ? String.join(" ", (String[]) lines.get(GameCanvas.activeDialog)) : "";
    }

    static void expect(String text) throws Exception {
        // The expected text doubles as the wait's label, so a timeout names the missing message.
        Emulator.await(text, () -> shown().equals(text));
    }

    /** The park's ticker line. */
    private static String ticker() throws Exception {
        // Reads the private messages vector of the park screen and returns its first element, or
        // "" while the vector is empty.
        Field messages = ParkScreen.class.getDeclaredField("messages");
        messages.setAccessible(true);
        Vector lines = (Vector) messages.get(ParkScreen.getInstance());
        return lines.isEmpty() ? "" : (String) lines.elementAt(0);
    }

    /**
     * Reads an int field of ItemPicker from whichever menu the canvas currently holds, so choose
     * can tell when the wheel has stopped moving.
     */
    private static int field(String name) throws Exception {
        Field field = ItemPicker.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(GameCanvas.menu);
    }

    /** Turns the open menu, once it stands still, to the item of this label and fires it. */
    static void choose(String label) throws Exception {
        // The wheel counts as ready once spinDirection is 0 and wheelRadius has grown to at least
        // topMargin; only then is selectedIndex set.
        Emulator.await("menu open", () -> GameCanvas.menu.active && field("spinDirection") == 0
                && field("wheelRadius") >= field("topMargin"));
        Field items = ItemPicker.class.getDeclaredField("items");
        Field selected = ItemPicker.class.getDeclaredField("selectedIndex");
        items.setAccessible(true);
        selected.setAccessible(true);
        Vector list = (Vector) items.get(GameCanvas.menu);
        // Every item is scanned and the last matching label wins; if no label matches, the index
        // stays unchanged and fire triggers the item already selected.
        for (int i = 0; i < list.size(); i++) {
            if (((SoftButton) list.elementAt(i)).label.equals(label)) {
                selected.setInt(GameCanvas.menu, i);
            }
        }
        Emulator.press(-5);
    }

    @Test
    public void a_theCityMapMovesBetweenPlacesAsksBeforeExitAndEntersThePark() throws Exception {
        // The selection does not move in a straight line: right reaches index 2, left from 2 lands
        // on 0, and left from 0 lands on 1, the park.
        Emulator.press(-4);
        Emulator.await("right: the high-class area", () -> CityMapScreen.getInstance().selectedIndex == 2);
        Emulator.press(-3);
        Emulator.await("left: the entertainment area", () -> CityMapScreen.getInstance().selectedIndex == 0);
        Emulator.press(-3);
        Emulator.await("left: the park", () -> CityMapScreen.getInstance().selectedIndex == 1);
        // Paints the map to an off-screen 240 by 320 image and samples the centre pixel at
        // 120,160; the mask drops the alpha byte so only the RGB value is compared with the park's
        // ground colour.
        Image city = Image.createImage(240, 320);
        CityMapScreen.getInstance().paint(city.getGraphics());
        int[] pixel = new int[1];
        city.getRGB(pixel, 0, 1, 120, 160, 1, 1);
        assertTrue("the map, not the park's ground, under the labels", (pixel[0] & 0xffffff) != 0x7cb35b);
        // Back asks about exiting; right and fire choose "Không", which closes the box with the
        // game still running, and the next fire enters the park and sends two packets.
        Emulator.press(-7);
        expect("Bạn có muốn thoát không ?");
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.await("'Không' stays", () -> GameCanvas.activeDialog == null);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type -1: 09");
        Emulator.awaitPacket("C>S service 9 type 50: 0b ff");
        Emulator.await("the areas to choose from", () -> GameCanvas.currentScreen instanceof AreaPicker);
    }

    @Test
    public void b_theParkRefusesAFullAreaShowsTheOthersAndCarriesWalkChatAndEmotes() throws Exception {
        // Left and fire pick an area the server reports as full; after the box is dismissed, right
        // and fire pick another area, and this one is entered.
        Emulator.press(-3);
        Emulator.press(-5);
        expect("Khu vực đã đầy.");
        Emulator.press(-5);
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type 50: 0b 01");
        Emulator.await("chi walks in", () -> GameState.findActor(3) != null && !GameState.findActor(3).invisible);
        // The player starts at x 100 in the area, and one paint with actors present runs the
        // drawing code before the walk.
        assertEquals(100, GameMidlet.config.posX);
        ParkScreen.getInstance().paint(Image.createImage(240, 320).getGraphics());

        // Right is held for half a second through the display directly, so the player walks rather
        // than taking a single step, and binh follows to beyond x 130.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-4);
        Thread.sleep(500);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(-4);
        Emulator.awaitPacket("C>S service 9 type 54: 00 64 00 c8 00");
        Emulator.await("the player walked right", () -> GameMidlet.config.posX > 110);
        Emulator.await("binh walks beside", () -> GameState.findActor(2).posX > 130);

        // A space and fire submit a blank line; the server script removes chi after a chat line,
        // so chi still being present later shows that nothing was sent, and the second fire opens
        // the wheel.
        Emulator.press(' ');
        Emulator.press(-5);
        Emulator.press(-5);
        // A step forward keeps the sectors 60 degrees apart, the one that passes 0 too.
        Emulator.await("the wheel open", () -> field("spinDirection") == 0 && field("wheelRadius") >= field("topMargin"));
        Emulator.hold(-4);
        Emulator.await("the step done", () -> field("spinDirection") == 0);
        Field sectors = ItemPicker.class.getDeclaredField("sectorAngles");
        sectors.setAccessible(true);
        short[] angles = (short[]) sectors.get(GameCanvas.menu);
        // The difference between each pair of neighbouring sectors must be 60; adding 360 before %
        // keeps the pair that wraps past 0 positive, e.g. 330 and 30 give (30 - 330 + 360) % 360 =
        // 60.
        for (int i = 0; i < angles.length; i++) {
            assertEquals("sector " + i, 60, (angles[(i + 1) % angles.length] - angles[i] + 360) % 360);
        }
        // Emote "1" goes out as a type 57 packet, and binh's reply sets her stance to 5.
        choose("Cảm xúc");
        choose("1");
        Emulator.awaitPacket("C>S service 9 type 57: 69");
        Emulator.await("binh smiles back", () -> GameState.findActor(2).stance == 5);
        assertNotNull("the empty line sent nothing: chi is still here", GameState.findActor(3));

        // "hi" is a public line: the scripted reply removes chi, and binh's answer becomes the
        // only overlay, a ChatBubble anchored to actor 2.
        Emulator.press('h');
        Emulator.press('i');
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type 55: 00 02 68 69");
        Emulator.await("chi leaves", () -> GameState.findActor(3) == null);
        Emulator.await("binh's answer", () -> GameCanvas.overlays.size() == 1
                && ((ChatBubble) GameCanvas.overlays.elementAt(0)).anchor.id == 2);
        // The first shortcut plays gesture 4 (code 104), as *b to *i play 5 to 12.
        int gestures = Emulator.count("C>S service 9 type 57: 68");
        Emulator.press('*');
        Emulator.press('a');
        Emulator.press(-5);
        Emulator.await("gesture 4", () -> Emulator.count("C>S service 9 type 57: 68") > gestures);

        // Sitting down sends a type 57 packet and sets the own moveState to 3 at once.
        Emulator.press(-5);
        choose("Hành động");
        choose("Ngồi bệt");
        Emulator.awaitPacket("C>S service 9 type 57: 03");
        assertEquals(3, GameMidlet.config.moveState);
    }

    @Test
    public void c_theNearestPlayerIsHitGivenGiftsWithinTheMoneyShownBefriendedAndMessaged() throws Exception {
        // The middle command being focusCommand shows that binh has the focus, so the menu opened
        // next acts on her.
        Emulator.await("binh has the focus", () -> ParkScreen.getInstance().middleCommand == GameState.focusCommand);
        Emulator.press(-7);
        choose("Đánh");
        // The hit is shown in the ticker as "an Đánh binh", and the wait continues until its
        // effect list is empty again.
        Emulator.awaitPacket("C>S service 9 type 59: 00 00 00 02 00 64");
        Emulator.await("the hit is told", () -> ticker().equals("an Đánh binh"));
        Emulator.await("the hit is over", () -> GameState.effects.isEmpty());

        Emulator.press(-7);
        choose("Tặng quà");
        Emulator.await("the gifts", () -> GameCanvas.currentScreen instanceof ItemGridScreen);
        // A bunch of flowers costs 1 lượng and the player has none; a teddy bear costs 300 of 1000 xu.
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.press(-5);
        expect("Bạn không đủ tiền");
        Emulator.press(-5);
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type 58: 00 00 00 02 00 17 01");
        // The bear, item 23, shows on binh, and getLevel() reads 700, the 1000 less the bear's
        // 300.
        Emulator.await("binh wears the teddy bear", () -> Sprites.findItem(GameState.findActor(2).items, 23) != null);
        assertEquals(700, GameMidlet.config.getLevel());
        // Right moves to the falling flowers, which ask for confirmation before their type 59
        // packet is sent.
        Emulator.press(-4);
        Emulator.press(-5);
        expect("Bạn muốn tặng hoa rơi không ?");
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type 59: 00 00 00 02 00 00");

        // Xem thông tin opens binh's item grid, where fire shows her record; two closes return to
        // the park.
        Emulator.press(-7);
        choose("Xem thông tin");
        Emulator.await("binh's info", () -> GameCanvas.currentScreen instanceof ItemGridScreen);
        Emulator.press(-5);
        Emulator.await("her record", () -> shown().startsWith("Tên: binh. Tiền: 500$."));
        Emulator.press(-5);
        Emulator.press(-7);

        // The first Kết bạn only fetches the friend list with type -18, since none is loaded yet;
        // the second sends the actual request for binh's id, which the script accepts.
        Emulator.press(-7);
        choose("Kết bạn");
        Emulator.awaitPacket("C>S service 9 type -18: ");
        Emulator.await("the friend list", () -> FriendList.friends != null && GameCanvas.activeDialog == null);
        Emulator.press(-7);
        choose("Kết bạn");
        Emulator.awaitPacket("C>S service 9 type -21: 00 00 00 02");
        Emulator.await("the answer", () -> shown().equals("binh đã chấp nhận lời mời kết bạn."));
        Emulator.press(-5);

        // Private messaging opens binh's tab; the panel's menu then leaves with "Thoát".
        Emulator.press(-7);
        choose("Nhắn tin riêng");
        Emulator.await("the chat with binh", () -> GameCanvas.currentScreen instanceof ChatPanel
                && ChatPanel.getInstance().getTab(ChatPanel.getInstance().selected).title.equals("binh"));
        Emulator.press(-6);
        choose("Thoát");
    }

    @Test
    public void d_theOwnMenusShowDetailsAndStatsDropAnItemReachSettingsAndLeave() throws Exception {
        Emulator.await("the park", () -> GameCanvas.currentScreen instanceof ParkScreen);
        Emulator.press(-5);
        choose("Bản thân");
        Emulator.await("own info", () -> GameCanvas.currentScreen instanceof ItemGridScreen);
        // Right steps from the own info to the stats slot, then to the items, whose right command
        // "Bỏ" drops the selected item.
        Emulator.press(-4);
        Emulator.await("the stats", () -> ItemGridScreen.getInstance().rightCommand instanceof StatsSlot);
        Emulator.press(-4);
        Emulator.await("the items", () -> ItemGridScreen.getInstance().rightCommand.label.equals("Bỏ"));
        Emulator.press(-5);
        // Dropping the shorts, item 25, sends type -36, and the item is gone from the own list as
        // soon as the packet has been sent; the grid then shows the next item.
        expect("Bạn co muốn bỏ Quần đùi không ?");
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type -36: 00 19");
        assertNull(Sprites.findItem(GameMidlet.config.items, 25));
        Emulator.await("the next item", () -> ItemGridScreen.messages.contains("Áo ba lỗ"));
        Emulator.press(-7);

        // The menu leads to the settings, and from there leaving the park sends a service 8 packet
        // and returns to the city map.
        Emulator.press(-6);
        Emulator.press(-5);
        Emulator.await("settings", () -> GameCanvas.currentScreen instanceof SettingsScreen);
        Emulator.press(-5);
        Emulator.press(-6);
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 8 type -1: 08");
        Emulator.await("back on the city map", () -> GameCanvas.currentScreen instanceof CityMapScreen);
    }

    @Test
    public void e_aBarAlreadyAtItsMaximumUpdatesWithoutAnError() {
        // A bar already at its maximum, 50 of 50, is updated and painted; the test passes if none
        // of the three calls throws.
        HealthBar bar = HealthBar.getInstance();
        bar.setValues(50, 50, 30);
        bar.update(10, 20);
        bar.paint(Image.createImage(240, 320).getGraphics(), 0, 0);
    }
}
