/*
 * Drives the game in the emulator from a fresh start to the city map, for an account whose log-in
 * reply carries no look, and then drops the connection. The @BeforeClass setup scripts the server,
 * starts the MIDlet and waits for the login screen. The three tests run in name order against that
 * one running game. Each starts on the screen the one before left, so none of them can run alone.
 */
package bpsm.game;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import bpsm.Emulator;
import bpsm.game.main.GameCanvas;

/** An account without a look: log in remembering the password, create the character, then lose the connection. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CreateCharacterTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.server("service 8", "on -2",
                "send -4 int 7 byte 0 byte 0 byte 0 byte 0 int 1000 byte 0 byte 0 byte 0 byte 0 byte 0 int 0",
                "on -35", "send -35 bool true");
        Emulator.start("bpsm.game.main.GameMidlet");
        Emulator.await("login screen current", () -> GameCanvas.currentScreen instanceof LoginScreen);
    }

    @Test
    public void a_aRememberedLogInStoresTheAccountAndOpensCharacterCreation() throws Exception {
        LoginScreen.getInstance().nameField.setText("an");
        LoginScreen.getInstance().passwordField.setText("x");
        // The remember command is run through its action rather than by keys. The assertions at
        // the end of this test read avac, avpass and avcheck back from storage to show what it
        // saved.
        LoginScreen.getInstance().rememberCommand.action.execute();
        Emulator.await("login keys ready", () -> LoginScreen.getInstance().rightCommand != null);
        // Two fire presses are needed: as ItemTablesTest notes, the first opens the city list and
        // the second logs in on the first city.
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.await("creation screen current", () -> GameCanvas.currentScreen instanceof CreateCharacterScreen);
        assertEquals("an", GameUtil.loadString("avac"));
        assertEquals("x", GameUtil.loadString("avpass"));
        assertEquals(0, GameUtil.loadByte("avcheck"));
    }

    @Test
    public void b_creatingTheCharacterSendsTheChosenLookAndEntersTheCityMap() throws Exception {
        // Down to the hair, right to the second of the two that fit "Nam", fire: gender 1 and the
        // face, eyes and hair chosen go out, in drawing order.
        Emulator.press(-2);
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 8 type -35: 01 03 00 00 00 04 00 0d");
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
    }

    @Test
    public void c_aLostConnectionOnTheCityMapLeadsBackToTheLoginScreen() throws Exception {
        // Closing the connection held by the ServerConnection instance makes the game see it as
        // lost. Fire answers the dialog that follows, and the game goes back to the login screen.
        ServerConnection.getConnection(ServerConnection.getInstance()).close();
        Emulator.await("the loss is asked about", () -> GameCanvas.activeDialog != null);
        Emulator.press(-5);
        Emulator.await("login screen current", () -> GameCanvas.currentScreen instanceof LoginScreen);
    }
}
