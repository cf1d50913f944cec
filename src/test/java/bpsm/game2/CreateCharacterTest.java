package bpsm.game2;

import org.junit.Test;

import bpsm.Emulator;
import bpsm.game2.main.GameCanvas;

public class CreateCharacterTest {

    @Test
    public void anAccountWithoutALookCreatesOneThenEntersTheCityMap() throws Exception {
        Emulator.server("service 8", "on -2",
                "send -4 int 7 byte 0 byte 0 byte 0 byte 0 int 1000 byte 0 byte 0 byte 0 byte 0 byte 0 int 0",
                "on -35", "send -35 bool true");
        Emulator.start("bpsm.game2.main.GameMidlet");
        Emulator.await("login screen current", () -> GameCanvas.currentScreen instanceof LoginScreen);
        LoginScreen.getInstance().userField.setText("an");
        LoginScreen.getInstance().passField.setText("x");
        Thread.sleep(1000);
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.await("creation screen current", () -> GameCanvas.currentScreen instanceof CharacterCreateScreen);
        // Down to the hair, right to the second of the two that fit "Nam", fire: gender 1 and the
        // hair, eyes and face chosen go out.
        Emulator.press(-2);
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.awaitPacket("C>S service 8 type -35: 01 03 00 0d 00 04 00 00");
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
    }
}
