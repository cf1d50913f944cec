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
        Emulator.await("login screen current", () -> GameCanvas.currentScreen == LoginScreen.getInstance());
        LoginScreen.getInstance().userField.setText("an");
        LoginScreen.getInstance().passField.setText("x");
        Thread.sleep(1000);
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.await("creation screen current", () -> GameCanvas.currentScreen == CharacterCreateScreen.getInstance());
        Emulator.press(-5);
        Emulator.await("city map current", () -> GameCanvas.currentScreen == CityMapScreen.getInstance());
    }
}
