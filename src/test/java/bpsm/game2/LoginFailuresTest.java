/*
 * Shares one started game between two tests that JUnit runs in name order. The setup starts a
 * server that answers request -2 with a -5 error text, fills in the user and password, and fires
 * once to open the city list. Test a points the first city at a port nothing listens on and
 * expects the connection failure message. Test b restores the scripted port, closes that message
 * and logs in again, expecting the server's text.
 */
package bpsm.game2;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import bpsm.Emulator;
import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

/** A log-in that does not get through: no connection, then the server's error answer. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginFailuresTest {
    /**
     * Kept so test b can restore it after test a has overwritten serverPorts[0].
     */
    private static int port;

    @BeforeClass
    public static void start() throws Exception {
        port = Emulator.server("service 8", "on -2", "send -5 utf \"Sai mật khẩu\"");
        Emulator.start("bpsm.game2.main.GameMidlet");
        Emulator.await("login screen ready", () -> GameCanvas.currentScreen instanceof LoginScreen
                && LoginScreen.getInstance().rightButton != null);
        LoginScreen.getInstance().userField.setText("an");
        LoginScreen.getInstance().passField.setText("x");
        // To the city list.
        Emulator.press(-5);
    }

    /** The text of the message box shown now, its lines joined. */
    private static String shown() throws Exception {
        // The box's lines are private, so they are read by reflection. Callers check that the
        // dialog is a MessageBox first, because Field.get rejects any other object.
        Field lines = MessageBox.class.getDeclaredField("lines");
        lines.setAccessible(true);
        return String.join(" ", (String[]) lines.get(GameCanvas.activeDialog));
    }

    @Test
    public void a_aFailedConnectionShowsTheCodesMessage() throws Exception {
        // Port 0 picks a free port. Closing the socket right away leaves that port with no
        // listener, so the log-in's connect fails.
        ServerSocket closed = new ServerSocket(0);
        GameMidlet.serverPorts[0] = closed.getLocalPort();
        closed.close();
        Emulator.press(-5);
        // The box stops being busy once the attempt is over and its button shows.
        Emulator.await("a message with a button", () -> GameCanvas.activeDialog instanceof MessageBox
                && !((MessageBox) GameCanvas.activeDialog).busy);
        assertEquals("Kết nối thất bại. Xin kiểm tra kết nối, chọn thành phố khác hoặc cập nhật lại danh sách Thành Phố.",
                shown());
    }

    @Test
    public void b_anErrorAnswerShowsTheServersText() throws Exception {
        // The port is set before the presses below, so the second fire reaches the scripted
        // server.
        GameMidlet.serverPorts[0] = port;
        // Close the message, log in again.
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.await("the server's text", () -> GameCanvas.activeDialog instanceof MessageBox
                && shown().equals("Sai mật khẩu"));
    }
}
