package bpsm.game2.main;

import org.junit.Test;

import bpsm.Emulator;
import bpsm.game2.LoginScreen;

public class GameMidletTest {

    @Test
    public void theSplashGivesWayToTheLoginScreen() throws Exception {
        Emulator.start("bpsm.game2.main.GameMidlet");
        Emulator.await("login screen current", () -> GameCanvas.currentScreen == LoginScreen.getInstance());
    }
}
