/*
 * Walks through the farm's jobs in one long session in the emulator: entering the farm, working
 * its plots, buying, collecting from and feeding animals, buying and selling items, visiting a
 * friend's farm, the top lists, and leaving and coming back. The tests run in name order on the
 * game that ParkTest's setup starts, and later tests rely on the screen, cursor, stocks and farm
 * account that earlier ones left; the account reads 300, 400, 490 and 700 in turn. Small helpers
 * turn menu choices, cursor moves and store visits into key presses and waits. They read static
 * fields of Farm, ItemGridScreen and GameCanvas to know when to stop.
 */
package bpsm.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import bpsm.Emulator;
import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

/**
 * The farm's jobs, against the README's reply script: player 1 enters the farm from the city map;
 * its plots lie on tiles 1 to 4 of row 2 (carrots, empty, ripe corn, land not yet open).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmTest {

    @BeforeClass
    public static void start() throws Exception {
        ParkTest.start();
    }

    /** Runs the item of the open menu wheel with this label, as fire on it does. */
    private static void choose(String label) throws Exception {
        Emulator.await("menu open", () -> GameCanvas.menu.active);
        // The wheel's private items Vector is read by reflection so that an item can be found by
        // its label instead of by its position. A label that matches nothing fails the test.
        Field items = ItemPicker.class.getDeclaredField("items");
        items.setAccessible(true);
        for (Object item : (Vector) items.get(GameCanvas.menu)) {
            if (((SoftButton) item).label.equals(label)) {
                // The wheel is marked inactive before the action runs, as a fire press on it would
                // leave it.
                GameCanvas.menu.active = false;
                ((SoftButton) item).action.execute();
                return;
            }
        }
        fail("no " + label);
    }

    /** Moves the farm's cursor with the arrow keys to a tile. */
    private static void moveTo(int x, int y) throws Exception {
        // Moves one tile per key press, first along x and then along y, and reads Farm.cursor
        // again after every press, so it stops exactly on the target. For example, going from
        // (1,2) to (4,2) takes three presses of -4.
        while (Farm.cursor.x != x) {
            Emulator.press(Farm.cursor.x < x ? -4 : -3);
        }
        while (Farm.cursor.y != y) {
            Emulator.press(Farm.cursor.y < y ? -2 : -1);
        }
    }

    /** Opens the store with its key (or awaits the shop, key 0) and moves its cursor with the arrow keys to an item. */
    private static void open(int key, int index) throws Exception {
        if (key != 0) {
            Emulator.press(key);
        }
        Emulator.await("the store open", () -> GameCanvas.currentScreen instanceof ItemGridScreen);
        // Rows are compared as cursor / 5 against index / 5. While the cursor's row is above the
        // target's row it presses -2, otherwise -4, so index 4 from 0 takes four presses of -4. It
        // only moves forward from where the cursor is.
        while (ItemGridScreen.cursor != index) {
            Emulator.press(ItemGridScreen.cursor / 5 < index / 5 ? -2 : -4);
        }
    }

    private static void close() throws Exception {
        // Key -7 leaves the store. Waiting for the Farm screen makes sure the next key presses
        // reach the farm.
        Emulator.press(-7);
        Emulator.await("the farm current", () -> GameCanvas.currentScreen instanceof Farm);
    }

    private static void confirm() throws Exception {
        Emulator.await("a question", () -> GameCanvas.activeDialog != null);
        Emulator.press(-5);
    }

    /** From the open ground: the shop, carrot seeds, the quantity stepped with the key to n, buy. */
    private static void buyCarrotSeeds(int key, int n) throws Exception {
        // Fire on open ground opens the farm's menu wheel. The shop opens on item 0, the carrot
        // seeds.
        Emulator.press(-5);
        choose("Cửa hàng");
        open(0, 0);
        Emulator.press(-5);
        Emulator.await("asked how many", () -> ItemGridScreen.quantityMode);
        // Presses the given key until the quantity reads n. The d_ test passes -4 to reach 1 and
        // -3 to reach 99.
        while (ItemGridScreen.getQuantity() != n) {
            Emulator.press(key);
        }
        Emulator.press(-5);
    }

    private static ItemRecord stored(Vector list, int id) {
        return ItemRecord.findById(list, id);
    }

    @Test
    public void a_enteringTheFarmDownloadsItsDataAndShowsTheOwnFarm() throws Exception {
        // Down until the farm is chosen: a key pressed as the city map is shown can be lost.
        while (CityMapScreen.getInstance().selectedIndex != 3) {
            Emulator.press(-2);
        }
        Emulator.press(-5);
        // Entering sends three requests in this order: 51, then 60, then 61, which carries farm id
        // 1 as four bytes. The g_ test later counts the 51s to show that a second entry leaves
        // that request out.
        Emulator.awaitPacket("C>S service 10 type 51: ");
        Emulator.awaitPacket("C>S service 10 type 60: ");
        Emulator.awaitPacket("C>S service 10 type 61: 00 00 00 01");
        // Three animals and no dialog mean the farm data has arrived. The two labels then show
        // that both item tables were read, with the consumable 101 labelled Phân bón.
        Emulator.await("the farm with its animals", () -> GameCanvas.currentScreen instanceof Farm
                && Farm.animals.size() == 3 && GameCanvas.activeDialog == null);
        assertEquals("cà rốt", stored(Farm.getItems(), 1).label);
        assertEquals("Phân bón", stored(Farm.getConsumables(), 101).label);
    }

    @Test
    public void b_plotsArePlantedTendedHarvestedAndOpened() throws Exception {
        // Tile (2,2) is the empty plot, so its wheel offers sowing. Fire takes the first store
        // item, the carrot seed, and its count drops to 4.
        moveTo(2, 2);
        Emulator.press(-5);
        choose("Gieo hạt");
        Emulator.await("the store open", () -> GameCanvas.currentScreen instanceof ItemGridScreen);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 64: 00 00 00 01 01 01");
        Emulator.await("one seed fewer", () -> stored(Farm.getItems(), 1).count == 4);

        // Tile (1,2) holds carrots. It is watered, then tended with store item 2. The tending
        // request ends in 65, which is 101 in decimal, the fertiliser id that a_ checked.
        moveTo(1, 2);
        Emulator.press(-5);
        choose("Tưới nước");
        Emulator.awaitPacket("C>S service 10 type 72: 00 00 00 01 00");
        Emulator.press(-5);
        choose("Chăm sóc");
        open(0, 2);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 65: 00 00 00 01 00 65");

        // Tile (3,2) is the ripe corn. Harvesting puts item 2 into the produce store with a count
        // of 6.
        moveTo(3, 2);
        Emulator.press(-5);
        choose("Thu hoạch");
        Emulator.awaitPacket("C>S service 10 type 74: 00 00 00 01 02");
        Emulator.await("the corn in the store", () -> stored(Farm.itemList(), 2) != null && stored(Farm.itemList(), 2).count == 6);

        // Tile (4,2) is land not yet open. Fire asks whether to open it, confirming sends type 70,
        // and the farm account at config.values[1] then reads 300.
        moveTo(4, 2);
        Emulator.press(-5);
        confirm();
        Emulator.awaitPacket("C>S service 10 type 70: 00 00 00 01 01");
        Emulator.await("the farm account paid", () -> GameMidlet.config.values[1] == 300);
    }

    @Test
    public void c_animalsAreBoughtGiveTheirProductsAndAreFed() throws Exception {
        // Tile (6,0) lies off the plots, and its wheel offers the shop, where store item 2 is
        // bought after a confirm. The first animal is kept beforehand so the wait can tell that
        // the farm was fetched again: afterwards the Vector holds a different object at index 0.
        moveTo(6, 0);
        Emulator.press(-5);
        choose("Cửa hàng");
        Object before = Farm.animals.elementAt(0);
        open(0, 2);
        Emulator.press(-5);
        confirm();
        Emulator.awaitPacket("C>S service 10 type 71: 33 01");
        Emulator.await("paid, and the farm asked for again", () -> GameMidlet.config.values[1] == 400 && Farm.animals.elementAt(0) != before);
        close();

        // The hungry chicken has eggs: fire on it collects them; feed dropped beside it is eaten.
        AnimalBase chicken = (AnimalBase) Farm.animals.elementAt(0);
        Emulator.await("the chicken at rest", () -> chicken.moveState == 0);
        // Pixel position becomes a tile: both axes use 24-pixel tiles, and y is reduced by one
        // first. A chicken at (150, 73) therefore maps to tile (6, 3).
        Farm.cursor.x = chicken.posX / 24;
        Farm.cursor.y = (chicken.posY - 1) / 24;
        // The right command runs as fire on the resting chicken would, collecting its eggs and
        // raising item 50 to 8.
        Farm.getInstance().rightCommand.action.execute();
        Emulator.awaitPacket("C>S service 10 type 69: 00 00 00 01");
        Emulator.await("the eggs in the store", () -> stored(Farm.itemList(), 50).count == 8);
        // Key -7 opens the store at item 4. Fire on that item switches the farm into feeding: the
        // middle command reads Xong until -7 ends feeding, and then it reads Kho again.
        open(-7, 4);
        Emulator.press(-5);
        Emulator.await("feeding the chickens", () -> GameCanvas.currentScreen instanceof Farm
                && Farm.getInstance().middleCommand.label.equals("Xong"));
        Emulator.press(-5);
        // The chicken rests up to nine seconds before it goes for the feed.
        Emulator.awaitPacket("C>S service 10 type 73: 00 00 00 01 00");
        Emulator.press(-7);
        Emulator.await("done feeding", () -> Farm.getInstance().middleCommand.label.equals("Kho"));

        // Store item 5 is fed after a confirm. Its request differs from the dropped feed's request
        // only in the last byte, 01 instead of 00.
        open(-7, 5);
        Emulator.press(-5);
        confirm();
        Emulator.awaitPacket("C>S service 10 type 73: 00 00 00 01 01");
    }

    @Test
    public void d_itemsAreBoughtKeptAndTheProduceSold() throws Exception {
        // Off the chicken's tile, where fire collects its eggs while it rests.
        moveTo(6, 0);
        // At 10 per seed (990 for 99, as noted below), buying one seed leaves the account at 490
        // and the seed count at 5.
        buyCarrotSeeds(-4, 1);
        Emulator.awaitPacket("C>S service 10 type 62: 01 01 01");
        Emulator.await("a carrot seed more, paid", () -> stored(Farm.getItems(), 1).count == 5 && GameMidlet.config.values[1] == 490);
        close();

        // The store opens on the seeds tab and shows five seeds. Key -3 moves to the produce tab
        // (tabIndex 1), where fire sells it all: itemList empties and the account rises to 700.
        open(-7, 0);
        Emulator.await("the store shows the seeds", () -> ItemGridScreen.messages.contains("Số lượng: 5 Quả"));
        Emulator.press(-3);
        Emulator.await("the produce", () -> ItemGridScreen.tabIndex == 1);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 63: ");
        Emulator.await("sold", () -> Farm.itemList().isEmpty() && GameMidlet.config.values[1] == 700);
        Emulator.press(-5);
        close();

        // 99 carrot seeds cost 990, more than the farm account holds.
        buyCarrotSeeds(-3, 99);
        // The confirm answers the refusal. The count of type 62 requests staying at 1 shows that
        // no second purchase went out.
        confirm();
        assertEquals(1, Emulator.count("C>S service 10 type 62: "));
        close();
    }

    @Test
    public void e_aFriendsFarmIsVisitedAndHarvested() throws Exception {
        // Left soft key -6 opens the menu, and fire on its first item asks for the friends
        // (request -18). Fire on the first friend then loads farm 2.
        Emulator.press(-6);
        Emulator.await("the menu", () -> GameCanvas.menu.active);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type -18: ");
        Emulator.await("the friends", () -> GameCanvas.currentScreen instanceof FriendList);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 61: 00 00 00 02");
        Emulator.await("the friend's farm", () -> Farm.farmId == 2 && GameCanvas.currentScreen instanceof Farm
                && GameCanvas.activeDialog == null);
        moveTo(1, 2);
        Emulator.press(-5);
        choose("Thu hoạch");
        // A plot is harvested on the friend's farm, and the test also waits for the server's type
        // 65 reply. Choosing Nhà mình from tile (6,0) brings farm 1 back.
        Emulator.awaitPacket("C>S service 10 type 74: 00 00 00 02 00");
        Emulator.awaitPacket("S>C service 10 type 65: 00 68 02");
        moveTo(6, 0);
        Emulator.press(-5);
        choose("Nhà mình");
        Emulator.await("home again", () -> Farm.farmId == 1 && GameCanvas.activeDialog == null);
    }

    @Test
    public void f_theFarmsTopListsAreShown() throws Exception {
        // The menu's second and third items ask for the two top lists. FriendList.offset, 3 and
        // then 4, tells which list is showing.
        Emulator.press(-6);
        Emulator.await("the menu", () -> GameCanvas.menu.active);
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 31: 00");
        Emulator.await("the richest farmers", () -> GameCanvas.currentScreen instanceof FriendList && FriendList.getInstance().offset == 3);
        Emulator.press(-6);
        Emulator.await("the menu", () -> GameCanvas.menu.active);
        Emulator.press(-2);
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 30: 00");
        Emulator.await("the best farmers", () -> FriendList.getInstance().offset == 4);
        close();
    }

    @Test
    public void g_leavingForTheCityAndComingBackAsksOnlyForThePlots() throws Exception {
        // Leaving through Thoát and entering again must send type 61 for farm 1 once more. The
        // count of type 51 stays at exactly 1, so the item data is not asked for again.
        Emulator.press(-5);
        choose("Thoát");
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
        int plots = Emulator.count("C>S service 10 type 61: 00 00 00 01");
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.await("the own farm again", () -> Emulator.count("C>S service 10 type 61: 00 00 00 01") > plots
                && GameCanvas.currentScreen instanceof Farm);
        assertEquals(1, Emulator.count("C>S service 10 type 51: "));
    }
}
