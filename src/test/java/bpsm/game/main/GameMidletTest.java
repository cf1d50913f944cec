/*
 * Drives the game midlet through startup against a scripted server, with each test building on the
 * state the one before left. The script is registered and its port kept once before any test, and
 * the method names are sorted so that a, b and c run in that order. The first waits for the login
 * screen. The second connects and sends the client info until the server's notice shows as an
 * overlay. The third submits a name and password and expects the city map with the server's config
 * id.
 */
package bpsm.game.main;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import bpsm.Emulator;
import bpsm.game.CityMapScreen;
import bpsm.game.ServerConnection;
import bpsm.game.InfoPanel;
import bpsm.game.LoginScreen;
import bpsm.game.PacketSender;

/** The program as it starts, against the server stand-in; each test goes on from the one before. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameMidletTest {
    /**
     * Port of the scripted server, set in start and used by the second test's connect.
     */
    private static int port;

    @BeforeClass
    public static void start() throws Exception {
        port = Emulator.server("service 8", "on -17", "send -8 utf \"Bảo trì lúc 12h\"", "on -2",
                "send -4 int 7 byte 1 short 1 byte 0 byte 0 byte 0 int 1000 byte 0 byte 0 byte 0 byte 0 byte 0 int 0");
        Emulator.start("bpsm.game.main.GameMidlet");
    }

    @Test
    public void a_theSplashGivesWayToTheLoginScreen() throws Exception {
        Emulator.await("login screen current", () -> GameCanvas.currentScreen instanceof LoginScreen);
    }

    @Test
    public void b_afterTheKeyExchangeTheServersNoticeComesThrough() throws Exception {
        ServerConnection.getInstance().connect("127.0.0.1", port);
        PacketSender.getInstance().sendClientInfo();
        Emulator.await("the server's notice shows", () -> GameCanvas.overlays.contains(InfoPanel.getInstance()));
    }

    @Test
    public void c_loggingInOnTheChosenCityOpensTheCityMap() throws Exception {
        LoginScreen.getInstance().nameField.setText("an");
        LoginScreen.getInstance().passwordField.setText("x");
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen);
        assertEquals(7, GameMidlet.config.id);
    }
}
