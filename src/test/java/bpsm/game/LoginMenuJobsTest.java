/*
 * Runs the login screen's jobs against a scripted server: an unreachable city, a refused log-in,
 * registration by SMS, password recovery, reloading the city list over HTTP, clearing storage, the
 * exit question and a lost connection. Most steps execute the screen's action classes directly
 * instead of pressing keys, and read the message box through ChoicePopup's private lines. The
 * tests run in name order and share the game, the server port and GameMidlet's static city tables.
 * The two e_ tests sort on the letter after e_, so the new-line list test runs before the menu
 * test.
 */
package bpsm.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.sms.Connection;

import com.sun.net.httpserver.HttpServer;

import bpsm.Emulator;
import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

/** The login screen's jobs: a failed and a refused log-in, register, recover a password, the menu, a lost connection. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginMenuJobsTest {
    /**
     * The scripted server's port, kept so that later tests can point city 0 back at it after
     * aiming it elsewhere.
     */
    private static int port;

    @BeforeClass
    public static void start() throws Exception {
        port = Emulator.server("city Thanh Pho Hoan My", "service 8", "on -2", "send -5 utf \"Sai mật khẩu.\"",
                "on -30", "send -30 utf \"an\" bool true utf \"AV REG \" utf \"8x79\"",
                "on 72", "send -9 utf \"Mật khẩu đã gửi về số điện thoại.\"");
        Emulator.start("bpsm.game.main.GameMidlet");
        Emulator.await("login screen current", () -> GameCanvas.currentScreen instanceof LoginScreen);
    }

    /** The text of the message box shown. */
    private static String shown() throws Exception {
        Field lines = ChoicePopup.class.getDeclaredField("lines");
        lines.setAccessible(true);
        return GameCanvas.activeDialog instanceof ChoicePopup && !((ChoicePopup) GameCanvas.activeDialog).active
                ? String.join(" ", (String[]) lines.get(GameCanvas.activeDialog)) : "";
    }

    @Test
    public void a_aCityThatCannotBeReachedShowsTheConnectionFailure() throws Exception {
        // Binding port 0 and then closing the socket gives a free port with nothing listening on
        // it, so connecting to city 0 fails.
        ServerSocket closed = new ServerSocket(0);
        GameMidlet.serverPorts[0] = closed.getLocalPort();
        closed.close();
        LoginScreen.getInstance().nameField.setText("an");
        LoginScreen.getInstance().passwordField.setText("x");
        new LoginAction(LoginScreen.getInstance()).execute();
        new LoginAction(LoginScreen.getInstance()).execute();
        Emulator.await("the failure shows", () -> shown().startsWith("Kết nối thất bại."));
    }

    @Test
    public void b_aRefusedLogInShowsTheServersText() throws Exception {
        GameMidlet.serverPorts[0] = port;
        new LoginAction(LoginScreen.getInstance()).execute();
        Emulator.await("the server's text shows", () -> shown().equals("Sai mật khẩu."));
    }

    @Test
    public void c_agreeingToTheTermsSendsTheRegistrationSms() throws Exception {
        // While the terms are not accepted, AcceptTermsCommand shows the must-accept message.
        // AgreeAction then sends an SMS to the number the server gave, made of the server's prefix
        // and the typed name.
        new AccountMenuAction(LoginScreen.getInstance()).execute();
        GameCanvas.inputDialog.textField.setText("an");
        new AcceptTermsCommand(LoginScreen.getInstance()).execute();
        assertEquals("Bạn phải chấp nhận điều khoản của game trước khi đăng ký", shown());
        new AgreeAction(LoginScreen.getInstance()).execute();
        Emulator.await("registration SMS sent", () -> Connection.sent.contains("sms://8x79 AV REG an"));
        Emulator.await("the success shows", () -> shown().startsWith("Đã gửi thông tin đăng ký thành công."));
    }

    @Test
    public void d_recoveringAPasswordShowsTheServersAnswer() throws Exception {
        new ConnectAction(LoginScreen.getInstance(), "an").execute();
        Emulator.await("the server's answer shows", () -> shown().equals("Mật khẩu đã gửi về số điện thoại."));
    }

    @Test
    public void e_aCityListEndingInANewLineKeepsTheCitiesAndClosesTheWait() throws Exception {
        // A local HTTP server returns one city line ending in CRLF. After loading, cityNames must
        // still be the very same array and no dialog may be left open.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = ("Thanh Pho Hoan My:127.0.0.1:" + port + "\r\n").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        String url = GameMidlet.serverListUrl;
        String[] cities = GameMidlet.cityNames;
        GameMidlet.serverListUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        new LoadServerListAction(LoginScreen.getInstance()).execute();
        // The list URL is put back before the next test runs LoadServerListAction again.
        GameMidlet.serverListUrl = url;
        http.stop(0);
        assertSame(cities, GameMidlet.cityNames);
        assertNull(GameCanvas.activeDialog);
    }

    @Test
    public void e_theMenuUpdatesTheCityListClearsTheCacheAndAsksBeforeExit() throws Exception {
        new ChangeServerAction(LoginScreen.getInstance()).execute();
        assertEquals("Cập nhật", LoginScreen.getInstance().leftCommand.label);
        // Zeroing city 0's port and then reloading the list must bring back the scripted server's
        // port.
        GameMidlet.serverPorts[0] = 0;
        new LoadServerListAction(LoginScreen.getInstance()).execute();
        assertEquals(port, GameMidlet.serverPorts[0]);
        new ClearStorageAction(LoginScreen.getInstance()).execute();
        // listRecordStores returns null when no record store remains, so null shows that every
        // store was deleted.
        assertNull(RecordStore.listRecordStores());
        new ExitConfirmAction(LoginScreen.getInstance()).execute();
        assertEquals("Bạn có muốn thoát không ?", shown());
    }

    @Test
    public void f_aLostConnectionOnTheLoginScreenIsShown() throws Exception {
        // The exit question from the previous test is closed first, because shown() only reads the
        // current dialog.
        GameCanvas.closeDialog();
        ServerConnection.getConnection(ServerConnection.getInstance()).close();
        Emulator.await("the loss shows", () -> shown().equals("Mất kết nối."));
    }
}
