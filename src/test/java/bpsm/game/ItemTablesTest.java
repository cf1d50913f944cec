/*
 * Logs in once with a server reply that carries a look, then checks the two item tables the game
 * reads at start. The player's look is painted on an off-screen image, and shop category 0 must
 * list exactly two items with both their prices. A single test does every step in order, so no
 * method order is set.
 */
package bpsm.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import bpsm.Emulator;
import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

/** The item tables that the start reads: the logged-in player's look is drawn, the shop lists its items. */
public class ItemTablesTest {

    @Test
    public void theLookSentAtLogInIsDrawnAndTheShopListsACategoryWithItsPrices() throws Exception {
        Emulator.server("service 8", "on -2", "send -4 int 7 byte 5 short 25 short 26 short 0 short 4 short 2 "
                + "byte 1 byte 0 byte 0 int 1000 byte 0 byte 0 byte 0 byte 0 byte 0 int 0");
        Emulator.start("bpsm.game.main.GameMidlet");
        Emulator.await("login screen current", () -> GameCanvas.currentScreen instanceof LoginScreen);
        LoginScreen.getInstance().nameField.setText("an");
        LoginScreen.getInstance().passwordField.setText("x");
        Emulator.await("login keys ready", () -> LoginScreen.getInstance().rightCommand != null);
        // Fire opens the city list, fire again logs in on the first city.
        Emulator.press(-5);
        Emulator.await("city list open", () -> LoginScreen.getInstance().middleCommand != LoginScreen.getInstance().nameField.command);
        Emulator.press(-5);
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
        // Painting at the centre of a 240×320 image draws the look from the parts sent at log-in.
        // The step passes as long as nothing throws.
        GameMidlet.config.paintAt(Image.createImage(240, 320).getGraphics(), 120, 160);

        ItemShopScreen.getInstance().openShop(0, GameMidlet.config);
        Vector listed = new Vector();
        for (int i = 0; i < ItemShopScreen.getInstance().items.size(); i++) {
            ItemTemplate item = (ItemTemplate) ItemShopScreen.getInstance().items.elementAt(i);
            // Each item becomes its label, its xu price (prices[0]) and its lượng price
            // (prices[1]), so the assertion can compare whole strings.
            listed.addElement(item.label + " " + item.prices[0] + " xu " + item.prices[1] + " lượng");
        }
        assertEquals(2, listed.size());
        assertTrue(listed.toString(), listed.contains("Jean 100 xu 0 lượng") && listed.contains("Thun 0 xu 5 lượng"));
    }
}
