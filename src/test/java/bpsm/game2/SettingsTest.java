package bpsm.game2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import bpsm.Emulator;
import bpsm.game2.main.GameCanvas;

/** The settings: read back at log-in, changed in the park and saved; the city map's music at the volume set. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.server("service 8", "on -2",
                "send -4 int 1 byte 5 short 25 short 26 short 0 short 4 short 2 byte 1 byte 0 byte 0 int 1000 byte 0 byte 0 byte 0 byte 0 byte 50 int 0",
                "on -1", "send -1 byte 8", "service 9", "on -1", "send -1 byte 9",
                "on 50", "send 50 byte 9 byte 1 short 240 short 240 byte 0");
        Emulator.start("bpsm.game2.main.GameMidlet");
        Emulator.await("login screen current", () -> GameCanvas.currentScreen instanceof LoginScreen);
    }

    private static Object field(String name) throws Exception {
        Field field = MusicPlayer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(MusicPlayer.instance);
    }

    /** The city map's track. */
    private static Player music() throws Exception {
        return (Player) field("currentPlayer");
    }

    @Test
    public void a_theSavedSettingsAreReadAtLogInAndTheCityMapPlaysAtTheSavedVolume() throws Exception {
        // Names hidden, guide shown, volume 50, as a "Xong" of an earlier run saved them.
        GameUtil.saveRecord("ShowName", new byte[] {1, 0, 0, 50});
        LoginScreen.getInstance().userField.setText("an");
        LoginScreen.getInstance().passField.setText("x");
        Emulator.await("login keys ready", () -> LoginScreen.getInstance().rightButton != null);
        Emulator.press(-5);
        Emulator.await("city list open", () -> LoginScreen.getInstance().centerButton != LoginScreen.getInstance().userField.command);
        Emulator.press(-5);
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
        assertEquals(1, SettingsScreen.getInstance().levels[0]);
        assertEquals(Player.STARTED, music().getState());
        assertEquals(5, field("volume"));
    }

    @Test
    public void b_theSettingsChangedInTheParkAreSavedAndVolumeZeroSilencesTheCityMap() throws Exception {
        // "Chọn" on "Khu giải trí": the park, where the music stops.
        Emulator.press(-5);
        Emulator.await("the park", () -> GameCanvas.currentScreen instanceof SocialScreen);
        // "Menu", "Cài đặt"; names shown again; down twice to the volume, left five times to 0; "Xong".
        Emulator.press(-6);
        Emulator.press(-5);
        Emulator.await("the settings", () -> GameCanvas.currentScreen instanceof SettingsScreen);
        Emulator.press(-3);
        Emulator.press(-2);
        Emulator.press(-2);
        for (int i = 0; i < 5; i++) {
            Emulator.press(-3);
        }
        Emulator.press(-5);
        Emulator.await("back in the park", () -> GameCanvas.currentScreen instanceof SocialScreen);
        assertArrayEquals(new byte[] {0, 0, 0, 0}, GameUtil.loadRecord("ShowName"));
        // "Menu", "Thoát": the city map, silent.
        Emulator.press(-6);
        Emulator.press(-1);
        Emulator.press(-5);
        Emulator.await("city map current", () -> GameCanvas.currentScreen instanceof CityMapScreen && GameCanvas.activeDialog == null);
        assertEquals(false, music().getState() == Player.STARTED);
    }
}
