package bpsm.game2.main;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import bpsm.Emulator;
import bpsm.game2.CityMapScreen;
import bpsm.game2.ServerConnection;
import bpsm.game2.GameUtil;
import bpsm.game2.LoginScreen;
import bpsm.game2.MessageBox;
import bpsm.game2.MessageSender;
import bpsm.game2.Notification;

/** The program as it starts, against the server stand-in; each test goes on from the one before. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameMidletTest {
    private static int port;

    @BeforeClass
    public static void start() throws Exception {
        port = Emulator.server("city Thanh Pho Moi", "city Thanh Pho Xa",
                "service 8", "on -17", "send -8 utf \"Bảo trì lúc 12h\"", "on -2",
                "send -4 int 7 byte 1 short 1 byte 0 byte 0 byte 0 int 1000 byte 0 byte 0 byte 0 byte 0 byte 0 int 0",
                "send -7 utf \"Có bản mới\" utf \"http://127.0.0.1/\"");
        Emulator.start("bpsm.game2.main.GameMidlet");
    }

    @Test
    public void a_theSplashGivesWayToTheLoginScreen() throws Exception {
        Emulator.await("login screen current", () -> GameCanvas.currentScreen instanceof LoginScreen);
    }

    @Test
    public void b_afterTheKeyExchangeTheServersNoticeComesThrough() throws Exception {
        ServerConnection.getInstance().connect("127.0.0.1", port);
        MessageSender.getInstance().sendClientInfo();
        Emulator.await("the server's notice shows", () -> GameCanvas.popups.contains(Notification.getInstance()));
    }

    @Test
    public void c_loggingInOnTheChosenCityOpensTheCityMap() throws Exception {
        LoginScreen.getInstance().userField.setText("an");
        LoginScreen.getInstance().passField.setText("x");
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen);
        org.junit.Assert.assertEquals(7, GameMidlet.config.level);
    }

    @Test
    public void d_theServersLinkDialogClosesAndALostConnectionLeadsBackToTheLoginScreen() throws Exception {
        Emulator.await("the server's dialog shows", () -> GameCanvas.activeDialog instanceof MessageBox);
        // Right to "Đóng", then fire.
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.await("the dialog closed on \"Đóng\"", () -> GameCanvas.activeDialog == null);
        // The socket goes down under the reader.
        ServerConnection.getInstance().input.close();
        Emulator.await("\"Mất kết nối\" shows", () -> GameCanvas.activeDialog instanceof MessageBox);
        Emulator.press(-5);
        Emulator.await("login screen current", () -> GameCanvas.currentScreen instanceof LoginScreen);
    }

    @Test
    public void e_theUpdatedListsChosenCityIsConnectedToAndThePasswordIsRemembered() throws Exception {
        // The login screen is a new one, with the fields that the last log-in left blank.
        LoginScreen.getInstance().userField.setText("an");
        LoginScreen.getInstance().passField.setText("x");
        // Up to "Nhớ mật khẩu" and tick it, down to the account, submit to the city list, "Cập nhật".
        Emulator.press(-1);
        Emulator.press(-5);
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.press(-6);
        Emulator.await("the stand-in's city list", () -> GameMidlet.cityNames[1].equals("Thanh Pho Xa"));
        // Only the second city answers.
        ServerSocket closed = new ServerSocket(0);
        GameMidlet.serverPorts[0] = closed.getLocalPort();
        closed.close();
        // Down to the second city, and log in.
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen);
        assertEquals("an", GameUtil.loadString("avac"));
        assertEquals("x", GameUtil.loadString("avpass"));
        assertEquals(0, GameUtil.loadByte("avcheck"));
    }
}
