package bpsm.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import bpsm.Emulator;
import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

/**
 * The farm's jobs, one after the other, against the stand-in with the program's own reply script:
 * the player (id 1) has a farm of four plots, a chicken, a cow, a pig and a dog; a friend (id 2)
 * has one plot and a cow.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmTest {

    @Test
    public void a_theCityMapsFarmDownloadsTheFarmDataAndShowsTheOwnFarm() throws Exception {
        ParkJobsTest.start();
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 61: 00 00 00 01");
        Emulator.await("own farm shown", () -> GameCanvas.currentScreen instanceof FarmScreen && plots().size() == 4);
        // The plots stand on the first places of the 36 tiles wide map, the animals are as sent.
        RoomPlot first = (RoomPlot) plots().elementAt(0);
        assertEquals("1 1 1", first.tileX + " " + first.tileY + " " + first.cropId);
        assertEquals(36, MapScene.cols);
        assertEquals("the camera reaches the map's right edge", 36 * 24 - GameCanvas.screenWidth, Camera.maxX);
        assertEquals("50 51 52 53", kinds());
        Progress cow = (Progress) FarmScreen.characters.elementAt(1);
        Progress pig = (Progress) FarmScreen.characters.elementAt(2);
        assertTrue("the cow hungry, the pig sick", cow.hungry && !cow.flags[0] && pig.flags[0] && !pig.hungry);
        assertEquals(3, record(FarmScreen.rooms(), 1).amount);
    }

    @Test
    public void b_plotsAreWateredHarvestedFertilisedTreatedPlantedAndLandIsOpened() throws Exception {
        // The ripe carrot: its wheel opens on watering, one step back is the harvest.
        Emulator.press(-4);
        Emulator.press(-2);
        openWheel();
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 72: 00 00 00 01 00");
        Emulator.await("watered", () -> message().equals("Đã tưới nước."));
        Emulator.press(-5);
        openWheel();
        Emulator.hold(-3);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 74: 00 00 00 01 00");
        Emulator.await("five carrots more", () -> record(FarmScreen.getProducts(), 1).amount == 15);
        // The store: seeds, then fertiliser and pesticide, used on the plot under the cursor.
        useFromStore(2);
        Emulator.awaitPacket("C>S service 10 type 65: 00 00 00 01 00 65");
        Emulator.await("one fertiliser used", () -> record(FarmScreen.items(), 101).amount == 1);
        useFromStore(3);
        Emulator.awaitPacket("C>S service 10 type 65: 00 00 00 01 00 66");
        // The empty plot beside it: its wheel has only the seeding, which opens the store.
        Emulator.press(-4);
        openWheel();
        Emulator.press(-5);
        Emulator.await("store open", () -> GameCanvas.currentScreen instanceof Menu);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 64: 00 00 00 01 01 01");
        assertEquals(2, record(FarmScreen.rooms(), 1).amount);
        // Below it a place not opened yet: the land is bought with xu.
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.await("asked how to pay", () -> message().equals("Bạn muốn mở rộng đất bằng gì?"));
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 70: 00 00 00 01 01");
        Emulator.await("the farm account paid", () -> GameMidlet.config.attributes[1] == 4000);
    }

    @Test
    public void c_animalsAreBoughtFedAndGiveTheirProducts() throws Exception {
        // The shop, from the farm menu on open ground: the crops, then the animals.
        Emulator.press(-1);
        Emulator.press(-1);
        openShop();
        Emulator.press(-4);
        Emulator.press(-4);
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.await("asked how to pay", () -> message().equals("Bạn muốn mua vật này bằng gì?"));
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 71: 33 01");
        Emulator.await("the cow paid", () -> GameMidlet.config.attributes[1] == 3000);
        Emulator.press(-7);
        // The cow's food from the store, after the feed question.
        useFromStore(5);
        Emulator.await("asked", () -> message().equals("Bạn muốn cho bò ăn không ?"));
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 73: 00 00 00 01 00");
        Thread.sleep(1000);
        // Fire on the chicken, which has eggs, collects them.
        Progress chicken = (Progress) FarmScreen.characters.elementAt(0);
        FarmScreen.cursor.tileX = chicken.posX / MapScene.tileSize;
        FarmScreen.cursor.tileY = chicken.posY / MapScene.tileSize;
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 66: 00 00 00 01 00");
        Emulator.await("seven eggs", () -> record(FarmScreen.getProducts(), 50).amount == 7);
        FarmScreen.cursor.tileX = 0;
        FarmScreen.cursor.tileY = 0;
    }

    @Test
    public void d_itemsAreBoughtAndAllProduceIsSold() throws Exception {
        // The shop's second tab: two fertilisers; 99 of them would cost more than the farm has.
        openShop();
        for (int i = 0; i < 5; i++) {
            Emulator.press(-4);
        }
        Emulator.press(-5);
        Emulator.press(-4);
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 62: 65 02 01");
        Emulator.await("two more", () -> record(FarmScreen.items(), 101).amount == 3);
        Emulator.press(-5);
        Emulator.press(-3);
        Emulator.press(-3);
        Emulator.press(-3);
        Emulator.press(-5);
        assertEquals("Bạn không đủ tiền", message());
        Emulator.press(-5);
        Emulator.press(-7);
        // The store's produce tab sells all.
        Emulator.press(-7);
        Emulator.press(-3);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 63: ");
        Emulator.await("sold", () -> GameMidlet.config.attributes[1] == 5340 && FarmScreen.getProducts().isEmpty());
        assertEquals("Đã bán hết nông sản.", message());
        Emulator.press(-5);
        Emulator.press(-7);
    }

    @Test
    public void e_aFriendsFarmIsVisitedHarvestedAndWatered() throws Exception {
        Emulator.press(-6);
        Emulator.press(-5);
        Emulator.await("friends listed", () -> GameCanvas.currentScreen instanceof GameState);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 61: 00 00 00 02");
        Emulator.await("the friend's farm", () -> FarmScreen.farmId == 2 && plots().size() == 1);
        // On a friend's farm the wheel holds the harvest and the watering.
        Emulator.press(-4);
        Emulator.press(-2);
        openWheel();
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 74: 00 00 00 02 00");
        openWheel();
        Emulator.hold(-4);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 72: 00 00 00 02 00");
    }

    @Test
    public void f_theFarmsTopListsShowLevels() throws Exception {
        Emulator.press(-5);
        Emulator.press(-6);
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 31: 00");
        Emulator.await("Phú nông", () -> GameCanvas.currentScreen instanceof GameState && GameState.players.size() == 2);
        Character richest = (Character) GameState.players.elementAt(0);
        assertEquals("binh 5 40", richest.name + " " + richest.level2 + " " + richest.progress);
        Emulator.press(-6);
        Emulator.press(-2);
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 30: 00");
        Emulator.await("Thần nông", () -> ((Character) GameState.players.elementAt(0)).level2 == 7);
        Emulator.press(-7);
    }

    @Test
    public void g_theFarmIsLeftForTheCityAndEnteredAgainOnTheOwnFarm() throws Exception {
        Emulator.press(-1);
        Emulator.press(-5);
        ParkJobsTest.choose("Thoát");
        Emulator.awaitPacket("C>S service 8 type -1: 08");
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.await("own farm again", () -> GameCanvas.currentScreen instanceof FarmScreen && plots().size() == 4);
    }

    /** Fire opens the wheel of the tile under the cursor; it turns while it opens. */
    private static void openWheel() throws Exception {
        Emulator.press(-5);
        Thread.sleep(600);
    }

    /** The farm menu's "Cửa hàng". */
    private static void openShop() throws Exception {
        Emulator.press(-5);
        ParkJobsTest.choose("Cửa hàng");
        Emulator.await("shop open", () -> GameCanvas.currentScreen instanceof Menu);
    }

    /** The store's item in this cell is used. */
    private static void useFromStore(int cell) throws Exception {
        Emulator.press(-7);
        Emulator.await("store open", () -> GameCanvas.currentScreen instanceof Menu);
        for (int i = 0; i < cell / 5; i++) {
            Emulator.press(-2);
        }
        for (int i = 0; i < cell % 5; i++) {
            Emulator.press(-4);
        }
        Emulator.press(-5);
    }

    private static Vector plots() throws Exception {
        return (Vector) ParkJobsTest.field(FarmScreen.class, "plots", FarmScreen.getInstance());
    }

    private static String kinds() {
        StringBuffer kinds = new StringBuffer();
        for (int i = 0; i < FarmScreen.characters.size(); i++) {
            kinds.append(i > 0 ? " " : "").append(((Progress) FarmScreen.characters.elementAt(i)).kind);
        }
        return kinds.toString();
    }

    private static RoomRecord record(Vector records, int id) {
        RoomRecord record = RoomRecord.findById(records, id);
        return record != null ? record : new RoomRecord();
    }

    /** The text of the message box shown now, its lines joined; "" without one. */
    private static String message() throws Exception {
        return GameCanvas.activeDialog instanceof MessageBox ? ParkJobsTest.shown() : "";
    }
}
