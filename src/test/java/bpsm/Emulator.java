package bpsm;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import server.GameServer;

/** Starts a MIDlet as the program does, in MicroEmulator without a display, once per test JVM, and the server stand-in. */
public final class Emulator {
    private static boolean started;

    public static synchronized void start(String midletClass) {
        if (!started) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", midletClass});
            started = true;
        }
    }

    /** Starts the server stand-in with these script lines on a free loopback port; returns the port. */
    public static int server(String... script) throws Exception {
        File file = File.createTempFile("script", ".txt");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(String.join("\n", script).getBytes("UTF-8"));
        out.close();
        return new GameServer(file.getPath()).listen(0);
    }

    /** A key pressed and released on the device, then a few frames' time. */
    public static void press(int keyCode) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
        Thread.sleep(300);
    }

    /** Waits up to ten seconds for the condition. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call().booleanValue() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(what, condition.call().booleanValue());
    }
}
