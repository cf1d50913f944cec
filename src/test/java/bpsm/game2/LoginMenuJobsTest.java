package bpsm.game2;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.sms.Connection;

import bpsm.Emulator;
import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

/** The login menu's jobs that ask the server: register a Game ID, recover a password. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginMenuJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        int port = Emulator.server("service 8", "on -30", "send -30 utf \"an\" bool true utf \"AV REG \" utf \"8x79\"",
                "on 72", "send -9 utf \"Mật khẩu đã gửi về số điện thoại.\"");
        Emulator.start("bpsm.game2.main.GameMidlet");
        Emulator.await("login screen current", () -> GameCanvas.currentScreen == LoginScreen.getInstance());
        GameMidlet.serverHosts[0] = "127.0.0.1";
        GameMidlet.serverPorts[0] = port;
    }

    @Test
    public void a_agreeingToTheTermsSendsTheRegistrationSms() throws Exception {
        GameCanvas.inputDialog.textField.setText("an");
        new TermsAcceptAction(LoginScreen.getInstance()).perform();
        new AgreeAction(LoginScreen.getInstance()).perform();
        Emulator.await("registration SMS sent", () -> Connection.sent.contains("sms://8x79 AV REG an"));
    }

    @Test
    public void b_recoveringAPasswordShowsTheServersAnswer() throws Exception {
        GameCanvas.closeDialog();
        new ConnectAction2(LoginScreen.getInstance(), "an").perform();
        Emulator.await("the server's answer shows", () -> GameCanvas.activeDialog instanceof MessageBox
                && !((MessageBox) GameCanvas.activeDialog).busy);
    }
}
