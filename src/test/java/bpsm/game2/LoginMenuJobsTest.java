/*
 * Drives the login menu's jobs in name order, on one started game whose dialogs carry from test to
 * test. The server script answers -30 with a name, a flag, an SMS text and a number, and answers
 * 72 with a -9 text. Test a runs the terms and agree actions directly and checks the SMS that was
 * sent. Test b shows the recovery answer, which c closes before it clears the cache. D closes c's
 * message and tests exit. E serves a new city list over a local HTTP server.
 */
package bpsm.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.sms.Connection;

import bpsm.Emulator;
import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import com.sun.net.httpserver.HttpServer;

/** The login menu's jobs: register a Game ID, recover a password, clear the cache, exit, change the server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginMenuJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        // From this -30 answer, test a expects an SMS to "8x79" whose body is "AV REG " followed
        // by the name typed in.
        int port = Emulator.server("service 8", "on -30", "send -30 utf \"an\" bool true utf \"AV REG \" utf \"8x79\"",
                "on 72", "send -9 utf \"Mật khẩu đã gửi về số điện thoại.\"");
        Emulator.start("bpsm.game2.main.GameMidlet");
        Emulator.await("login screen current", () -> GameCanvas.currentScreen instanceof LoginScreen);
        // The first city now leads to the scripted server on loopback.
        GameMidlet.serverHosts[0] = "127.0.0.1";
        GameMidlet.serverPorts[0] = port;
    }

    @Test
    public void a_agreeingToTheTermsSendsTheRegistrationSms() throws Exception {
        // The text typed into the shared input dialog becomes the name at the end of the SMS.
        GameCanvas.inputDialog.textField.setText("an");
        // The terms action runs before the agree action, the same order as on screen.
        new TermsAcceptAction(LoginScreen.getInstance()).perform();
        new AgreeAction(LoginScreen.getInstance()).perform();
        Emulator.await("registration SMS sent", () -> Connection.sent.contains("sms://8x79 AV REG an"));
    }

    @Test
    public void b_recoveringAPasswordShowsTheServersAnswer() throws Exception {
        // Closes what test a left open, so the wait below only matches the recovery answer's box.
        GameCanvas.closeDialog();
        new RecoverPasswordAction(LoginScreen.getInstance(), "an").perform();
        // The box is no longer busy once the server's -9 text has come in.
        Emulator.await("the server's answer shows", () -> GameCanvas.activeDialog instanceof MessageBox
                && !((MessageBox) GameCanvas.activeDialog).busy);
    }

    /** The text of the message box shown now, its lines joined. */
    private static String shown() throws Exception {
        // Read by reflection because the lines are private. Callers first wait for a MessageBox,
        // as Field.get fails on any other dialog.
        Field lines = MessageBox.class.getDeclaredField("lines");
        lines.setAccessible(true);
        return String.join(" ", (String[]) lines.get(GameCanvas.activeDialog));
    }

    @Test
    public void c_clearingTheCacheDeletesTheSavedRecords() throws Exception {
        // Saves a record first so the clearing has something to delete. Afterwards loadString
        // gives null for it.
        GameUtil.saveString("avac", "an");
        // Close the answer, open "Menu", up twice to "Xóa bộ nhớ tạm", fire.
        Emulator.press(-5);
        Emulator.press(-6);
        Emulator.press(-1);
        Emulator.press(-1);
        Emulator.press(-5);
        Emulator.await("the message shows", () -> GameCanvas.activeDialog instanceof MessageBox);
        assertEquals("Đã xóa bộ nhớ tạm.", shown());
        assertNull(GameUtil.loadString("avac"));
    }

    @Test
    public void d_exitAsksFirstAndNoStaysOnTheLoginScreen() throws Exception {
        // Close the message, open "Menu", up to "Thoát", fire.
        Emulator.press(-5);
        Emulator.press(-6);
        Emulator.press(-1);
        Emulator.press(-5);
        Emulator.await("the question shows", () -> GameCanvas.activeDialog instanceof MessageBox);
        assertEquals("Bạn có muốn thoát không ?", shown());
        // Right to "Không", fire.
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.await("the question closed", () -> GameCanvas.activeDialog == null);
        // Answering "Không" leaves the login screen current.
        assertEquals(LoginScreen.getInstance(), GameCanvas.currentScreen);
    }

    @Test
    public void e_changingTheServerReadsAListSentWithoutALength() throws Exception {
        // The city list comes chunked, with no length given.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            // The first entry ends in \r\n and the last in a lone \r. The check expects both
            // names, so either ending must close an entry. Each entry is name:host:port, and only
            // the names are compared below.
            exchange.getResponseBody().write("Thanh Pho Moi:127.0.0.1:19128\r\nThanh Pho Xa:127.0.0.1:19128\r".getBytes("UTF-8"));
            exchange.close();
        });
        http.start();
        // Points the list download at the port the HTTP server picked.
        GameMidlet.serverListUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // Open "Menu", up three times to "Đổi máy chủ kết nối", fire.
        Emulator.press(-6);
        Emulator.press(-1);
        Emulator.press(-1);
        Emulator.press(-1);
        Emulator.press(-5);
        String[] cities = {"Thanh Pho Moi", "Thanh Pho Xa"};
        // The read list must hold exactly these two names in this order.
        Emulator.await("the list read", () -> Arrays.equals(cities, GameMidlet.cityNames));
        http.stop(0);
    }
}
