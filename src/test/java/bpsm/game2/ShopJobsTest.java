package bpsm.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.cldc.sms.Connection;

import bpsm.Emulator;
import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

/**
 * The shop, the top-up and the money transfer, on the README's script: the player "an" has 1000 xu
 * and no lượng.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ParkJobsTest.start();
    }

    /** Holds the arrow until the condition holds. */
    private static void walk(int keyCode, String what, Callable<Boolean> until) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        Emulator.await(what, until);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
    }

    /** "Khu giải trí" from the city map: the hall square, where the player stands at 227,150. */
    private static void enterSquare() throws Exception {
        Emulator.press(-5);
        Emulator.await("the square", () -> GameCanvas.currentScreen instanceof SocialScreen && MapScene.currentMapId == 10
                && GameCanvas.activeDialog == null);
    }

    /** The shop's "Menu", "Thoát": back to the city map. */
    private static void leaveShop() throws Exception {
        Emulator.press(-6);
        ParkJobsTest.choose("Thoát");
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
    }

    /** The black (text) pixels of the screen painted now. */
    private static int text() {
        Image image = Image.createImage(240, 320);
        GameCanvas.currentScreen.paint(image.getGraphics());
        int[] rgb = new int[240 * 320];
        image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        int n = 0;
        for (int p : rgb) {
            n += (p & 0xffffff) == 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void a_theClothesShopSellsForXuAndRefusesWhatTheMoneyDoesNotReach() throws Exception {
        enterSquare();
        // The map is shown from its foot, then the camera comes up to the player.
        Emulator.await("the camera at the player", () -> Camera.camY < 100);
        // Down within sight of the shops' signs at the map's foot, which "Chỉ đường: ẩn" hides.
        walk(-2, "the signs in sight", () -> Camera.camY > Camera.maxY - 60);
        Emulator.await("the camera still", () -> Camera.camY == Camera.targetY);
        SettingsScreen.getInstance().levels[1] = 1;
        int hidden = text();
        SettingsScreen.getInstance().levels[1] = 0;
        assertTrue(text() > hidden);
        // Down to "Thời trang": the city handler, then the clothes by their price in xu, the
        // shirt for lượng alone before the jeans.
        walk(-2, "the clothes", () -> GameCanvas.currentScreen instanceof Menu && Menu.messages.size() == 4);
        Emulator.press(-4);
        assertEquals("[Quần Jean, 100xu, C.độ chính: 0, Tiền: 1000]", Menu.messages.toString());
        // "Mua" tries them on, fire again asks, "Có" buys; the server's answer leaves 900 xu and
        // the jeans worn.
        Emulator.press(-5);
        Emulator.press(-5);
        assertEquals("Bạn có muốn mua không?", ParkJobsTest.shown());
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 8 type 58: 00 0f 01");
        Emulator.await("the money left", () -> GameMidlet.config.getId() == 900);
        assertEquals(15, ImageTable.findByType(10, GameMidlet.config.itemIds).value);
        // The red shirt costs 150 xu or 3 lượng: in lượng the player has none.
        Emulator.press(-7);
        Emulator.press(-3);
        Emulator.press(-5);
        Emulator.press(-5);
        assertEquals("Bạn muốn mua vật này bằng gì?", ParkJobsTest.shown());
        Emulator.press(-4);
        Emulator.press(-5);
        assertEquals("Bạn không đủ tiền", ParkJobsTest.shown());
        Emulator.press(-5);
        Emulator.press(-7);
        Emulator.press(-7);
        leaveShop();
    }

    @Test
    public void b_theSalonSellsTheRowShownAndShowsAFailedDeal() throws Exception {
        enterSquare();
        walk(-4, "under the salon's sign", () -> GameMidlet.config.posX > 380);
        walk(-2, "the salon", () -> GameCanvas.currentScreen instanceof ItemShopScreen && ItemShopScreen.getInstance().salonMode);
        Emulator.press(-5);
        assertEquals("Bạn có muốn mua không?", ParkJobsTest.shown());
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 8 type 58: 00 13 01");
        Emulator.await("the deal failed", () -> GameCanvas.activeDialog != null && ParkJobsTest.shown().equals("Giao dịch không thành công."));
        Emulator.press(-5);
        Emulator.press(-7);
        leaveShop();
    }

    @Test
    public void ba_theSalonStepsLeftOverARowWithNothingForTheFigure() throws Exception {
        // A girl: the salon has no hair for her. Left on that row, then down to the eyes, which
        // are still offered.
        GameMidlet.config.gender = 2;
        enterSquare();
        walk(-4, "under the salon's sign", () -> GameMidlet.config.posX > 380);
        walk(-2, "the salon", () -> GameCanvas.currentScreen instanceof ItemShopScreen && ItemShopScreen.getInstance().salonMode);
        Emulator.press(-3);
        Emulator.press(-2);
        Emulator.press(-5);
        assertEquals("Bạn có muốn mua không?", ParkJobsTest.shown());
        Emulator.press(-4);
        Emulator.press(-5);
        GameMidlet.config.gender = 1;
        Emulator.press(-7);
        leaveShop();
    }

    @Test
    public void c_theFarmsAccountMovesMoneyItHasBetweenTheAccounts() throws Exception {
        // The farm's "Nạp tiền": the account screen's two ways.
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.await("the farm", () -> GameCanvas.currentScreen instanceof FarmScreen && GameCanvas.activeDialog == null);
        Emulator.press(-5);
        ParkJobsTest.choose("Nạp tiền");
        Emulator.awaitPacket("C>S service 10 type -23: ");
        Emulator.await("the account screen", () -> GameCanvas.currentScreen instanceof ItemListScreen && GameCanvas.activeDialog == null);
        // 2000 from the main account, which holds 900: refused on the spot.
        Emulator.press(-5);
        for (char key : "2000".toCharArray()) {
            Emulator.press(key);
        }
        Emulator.press(-5);
        assertEquals("Bạn không đủ tiền", ParkJobsTest.shown());
        Emulator.press(-5);
        // 100 from the farm account to the main one.
        Emulator.press(-2);
        Emulator.press(-5);
        for (char key : "100".toCharArray()) {
            Emulator.press(key);
        }
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 75: 00 00 00 64 00");
        Emulator.await("moved", () -> GameCanvas.activeDialog != null && ParkJobsTest.shown().equals("Đã chuyển tiền thành công."));
        assertEquals(1100, GameMidlet.config.getId());
        assertEquals(4900, GameMidlet.config.attributes[1]);
        Emulator.press(-5);
        Emulator.press(-7);
        Emulator.await("the farm again", () -> GameCanvas.currentScreen instanceof FarmScreen);
        // Asked again, one offer comes: the second way still works, and 9999 is more than the
        // farm account holds.
        Emulator.press(-5);
        ParkJobsTest.choose("Nạp tiền");
        Emulator.await("the account screen", () -> GameCanvas.currentScreen instanceof ItemListScreen && GameCanvas.activeDialog == null);
        Emulator.press(-2);
        Emulator.press(-5);
        for (char key : "9999".toCharArray()) {
            Emulator.press(key);
        }
        Emulator.press(-5);
        assertEquals("Bạn không đủ tiền", ParkJobsTest.shown());
        Emulator.press(-5);
        Emulator.press(-7);
        Emulator.await("the farm again", () -> GameCanvas.currentScreen instanceof FarmScreen);
    }

    @Test
    public void d_theParksTopUpSendsAnSmsOfferOrFailsAndOpensALinkOffer() throws Exception {
        // The farm's "Thoát", then the hall square's menu, "Nạp tiền": three offers.
        Emulator.press(-5);
        ParkJobsTest.choose("Thoát");
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
        Emulator.press(-1);
        enterSquare();
        Emulator.press(-5);
        ParkJobsTest.choose("Nạp tiền");
        Emulator.awaitPacket("C>S service 9 type -23: ");
        Emulator.await("the offers", () -> GameCanvas.currentScreen instanceof ItemListScreen && GameCanvas.activeDialog == null);
        assertEquals(3, ItemListScreen.getInstance().items.size());
        // The SMS offer: the text with the player's name to its number, then the same to the server.
        Emulator.press(-6);
        Emulator.await("sent", () -> GameCanvas.activeDialog != null && !((MessageBox) GameCanvas.activeDialog).busy);
        assertEquals("Đã nạp tiền xong. Xin chờ tin nhắn xác nhận. Lưu ý bạn chỉ nạp được 3 lần trong 5 phút.", ParkJobsTest.shown());
        assertEquals("[sms://8x79 AV NAP an]", Connection.sent.toString());
        Emulator.awaitPacket("C>S service 9 type 57: 00 09 41 56 20 4e 41 50 20 61 6e 00 04 38 78 37 39");
        Emulator.press(-5);
        // The offer without a number: the phone cannot send it.
        Emulator.press(-2);
        Emulator.press(-2);
        Emulator.press(-6);
        Emulator.await("not sent", () -> GameCanvas.activeDialog != null && !((MessageBox) GameCanvas.activeDialog).busy);
        assertEquals("Không thể gửi tin nhắn nạp tiền. Xin kiểm tra tiền và thử khởi động lại game.", ParkJobsTest.shown());
        assertEquals(1, Connection.sent.size());
        Emulator.press(-5);
        // The link: asked first, then handed to the phone with the player's name, and the game ends.
        Emulator.press(-1);
        Emulator.press(-6);
        assertEquals("Bạn có muốn thoát game để vào mục này không?", ParkJobsTest.shown());
        // Fire is not released: the game may have ended by then.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-5);
        Emulator.await("the link", () -> Emulator.count("device handle the following URL: http://example.com/napthe?u=an") == 1
                && Emulator.count("notifyDestroyed") > 0);
    }
}
