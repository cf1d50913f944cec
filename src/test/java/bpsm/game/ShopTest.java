/*
 * Tests buying in the hall square's shop and stall, moving money to the farm's account, and the
 * top-up offers, after ParkTest.start has logged in. The three tests run in name order on one
 * emulator, so each begins on the screen the previous one left. walk holds an arrow key until a
 * condition holds, and toTheHallSquare fires on the city map and waits for map 10 with no dialog
 * open.
 */
package bpsm.game;

import static bpsm.game.ParkTest.choose;
import static bpsm.game.ParkTest.expect;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.cldc.sms.Connection;

import bpsm.Emulator;
import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

/** The shops and the park's stall, money moved to the farm's account, and the top-up offers. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {

    @BeforeClass
    public static void start() throws Exception {
        ParkTest.start();
    }

    /** Holds an arrow key on the map until the condition holds. */
    private static void walk(int key, String what, Callable<Boolean> until) throws Exception {
        // The key is pressed and released through the display directly, so it stays down for the
        // whole wait and the player stops right where the condition first holds.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
        Emulator.await(what, until);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
    }

    private static void toTheHallSquare() throws Exception {
        // Relies on the city map's selection already being on the place that leads to map 10.
        Emulator.press(-5);
        Emulator.await("the hall square", () -> GameCanvas.currentScreen instanceof ParkScreen && GameState.mapId == 10
                && GameCanvas.activeDialog == null);
    }

    @Test
    public void a_aShopSellsForXuRefusesTooLittleLuongTellsTheServersNoAndTheStallSellsItsGoods() throws Exception {
        toTheHallSquare();
        // Walking up into the shop opens its item grid, and the shop data arrives after a service
        // 8 packet.
        walk(-2, "the fashion shop", () -> GameCanvas.currentScreen instanceof ItemGridScreen && GameCanvas.activeDialog == null);
        Emulator.awaitPacket("C>S service 8 type -1: 08");
        Emulator.await("the T-shirt's price", () -> ItemGridScreen.messages.contains("áo Thun")
                && ItemGridScreen.messages.contains("5 lượng"));
        // The T-shirt's colours: the red one costs 150 xu or 3 lượng, and the player has no lượng.
        Emulator.press(-5);
        Emulator.press(-5);
        expect("Bạn muốn mua vật này bằng gì?");
        Emulator.press(-4);
        Emulator.press(-5);
        expect("Bạn không đủ tiền");
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 8 type -38: 00 11 01");
        Emulator.await("the red T-shirt worn", () -> Sprites.findItem(GameMidlet.config.items, 17) != null);
        assertEquals(850, GameMidlet.config.getLevel());
        // The jeans: the server says no.
        Emulator.press(-7);
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 8 type -38: 00 0f 01");
        expect("Giao dịch không thành công.");
        Emulator.press(-5);
        // Two backs return to the shop screen, and its menu's second item leads back to the city
        // map.
        Emulator.press(-7);
        Emulator.press(-7);
        Emulator.await("the shop", () -> GameCanvas.currentScreen instanceof ItemShopScreen);
        Emulator.press(-6);
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.await("the city map", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);

        toTheHallSquare();
        // Walking left until x is below 165 places the player under the stall, and walking up
        // opens it.
        walk(-3, "under the stall", () -> GameMidlet.config.posX < 165);
        walk(-2, "the stall", () -> GameCanvas.currentScreen instanceof ItemGridScreen);
        Emulator.await("the teddy bear described", () -> ItemGridScreen.messages.contains("Món quà tặng người thân."));
        Emulator.press(-5);
        expect("Bạn có muốn mua không?");
        // The stall's purchase goes out on service 9, not service 8 as in the shop, and money
        // falls from 850 to 700.
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 9 type -38: 00 00 01");
        Emulator.await("700 xu left", () -> GameMidlet.config.getLevel() == 700 && GameCanvas.activeDialog == null);
        Emulator.press(-7);
    }

    @Test
    public void b_onTheFarmMoneyGoesFromTheMainAccountWithinWhatItHolds() throws Exception {
        Emulator.await("the park", () -> GameCanvas.currentScreen instanceof ParkScreen);
        // The menu's second item leaves the park for the city map, where down and fire open the
        // farm.
        Emulator.press(-6);
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.await("the city map", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.await("the farm", () -> GameCanvas.currentScreen instanceof Farm && GameCanvas.activeDialog == null);
        Emulator.press(-5);
        choose("Nạp tiền");
        Emulator.awaitPacket("C>S service 10 type -23: ");
        // Nạp tiền on the farm asks the server over service 10, then opens the deposit screen in
        // mode 1, the transfer.
        Emulator.await("the transfer", () -> GameCanvas.currentScreen instanceof DepositScreen && DepositScreen.getInstance().mode == 1);
        Emulator.press(-5);
        Emulator.await("the amount asked", () -> GameCanvas.activeDialog == GameCanvas.inputDialog);
        // 5000 is more than the main account holds, so the client refuses without sending; 200
        // goes out as 00 00 00 c8, which is 200 in hex.
        GameCanvas.inputDialog.textField.setText("5000");
        Emulator.press(-5);
        expect("Bạn không đủ tiền");
        Emulator.press(-5);
        Emulator.press(-5);
        GameCanvas.inputDialog.textField.setText("200");
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 10 type 75: 00 00 00 c8 01");
        expect("Đã chuyển tiền thành công.");
        // The two account values read 800 and 700 once the transfer reply has arrived.
        assertEquals(800, GameMidlet.config.values[0]);
        assertEquals(700, GameMidlet.config.values[1]);
        Emulator.press(-5);
        Emulator.press(-7);
        Emulator.await("the farm again", () -> GameCanvas.currentScreen instanceof Farm);
    }

    @Test
    public void c_theTopUpOffersSendAnSmsReportThePhonesRefusalAndLeaveForALink() throws Exception {
        // After leaving the farm, up on the city map moves the selection back to the place that
        // leads to the hall square.
        Emulator.press(-5);
        choose("Thoát");
        Emulator.await("the city map", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
        Emulator.press(-1);
        toTheHallSquare();
        Emulator.press(-5);
        choose("Nạp tiền");
        Emulator.awaitPacket("C>S service 9 type -23: ");
        Emulator.await("the offers", () -> GameCanvas.currentScreen instanceof DepositScreen && GameCanvas.activeDialog == null);
        // The first offer's key sends the SMS "AV NAP an" to 8779 through the emulated SMS
        // connection.
        Emulator.press(-6);
        Emulator.await("the SMS sent", () -> Connection.sent.contains("sms://8779 AV NAP an"));
        Emulator.await("done", () -> ParkTest.shown().startsWith("Đã nạp tiền xong."));
        // The server is told what was sent: the text and the number.
        Emulator.awaitPacket("C>S service 9 type 57: 00 09 41 56 20 4e 41 50 20 61 6e 00 04 38 37 37 39");
        // Down selects the next offer, whose SMS the phone refuses; the sent list stays at one
        // message.
        Emulator.press(-5);
        Emulator.press(-2);
        Emulator.press(-6);
        Emulator.await("refused", () -> ParkTest.shown().startsWith("Không thể gởi tin nhắn nạp tiền."));
        assertEquals("nothing more sent", 1, Connection.sent.size());
        // The third offer is a link and asks before the game is closed.
        Emulator.press(-5);
        Emulator.press(-2);
        Emulator.press(-6);
        expect("Bạn có muốn thoát game để vào mục này không?");
        // "Có" leaves the game, whose loop then handles no more keys.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-5);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(-5);
        // The emulator logs the URL request once the game has left, and the count must be exactly
        // 1.
        Emulator.await("the link handed to the phone", () -> Emulator.count(
                "MIDlet requests that the device handle the following URL: http://nap.invalid/the?u=an") == 1);
    }
}
