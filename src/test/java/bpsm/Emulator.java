package bpsm;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import server.GameServer;

/** Starts a MIDlet as the program does, in MicroEmulator without a display, once per test JVM, and the server stand-in. */
public final class Emulator {
    private static boolean started;
    /** The suite attributes that point the program at the stand-in, as stubs/local.jad does. */
    private static File attributes;
    /** What this JVM printed, the stand-in's packet lines and exceptions among it. */
    private static final StringBuffer printed = new StringBuffer();

    static {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                printed.append((char) b);
                console.write(b);
            }
        }, true));
        // The exceptions that the program prints are kept with the rest.
        System.setErr(System.out);
    }

    /** GameCanvas.frameCount of the program started: the updates its game loop has run. */
    private static Field frameCount;

    public static synchronized void start(String midletClass) {
        if (!started) {
            try {
                frameCount = Class.forName(midletClass.replace("GameMidlet", "GameCanvas")).getField("frameCount");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            Headless.main(attributes == null
                    ? new String[] {"--rms", "memory", "--appclassloader", "system", midletClass}
                    : new String[] {"--rms", "memory", "--appclassloader", "system", "--propertiesjad",
                            attributes.getPath(), midletClass});
            started = true;
        }
    }

    /**
     * Starts the server stand-in with these script lines on free loopback ports, and points the
     * program started next at it; returns the game port.
     */
    public static int server(String... script) throws Exception {
        File file = File.createTempFile("script", ".txt");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(String.join("\n", script).getBytes("UTF-8"));
        out.close();
        GameServer server = new GameServer(file.getPath());
        int port = server.listen(0);
        int httpPort = server.serveCityList(0, port);
        attributes = File.createTempFile("local", ".jad");
        attributes.deleteOnExit();
        out = new FileOutputStream(attributes);
        out.write(("Game-Server: 127.0.0.1:" + port + "\nGame-Server-List: http://127.0.0.1:" + httpPort
                + "/srvips/avatar.txt\n").getBytes("UTF-8"));
        out.close();
        return port;
    }

    /** A key pressed and released on the device while the game loop rests, then a few frames' time. */
    public static void press(int keyCode) throws Exception {
        awaitRest();
        final int frame = frameCount.getInt(null);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
        Thread.sleep(300);
        // On a loaded machine the game loop lags: the next key waits until this one has had its
        // frames, so that two keys never fall into one.
        await("the key is handled", () -> frameCount.getInt(null) > frame + 1);
    }

    /**
     * Waits, for up to a second, until the game loop has just begun its rest after a frame. A
     * frame reads the arrow keys and clears them later on, so a key that came in between was lost.
     */
    private static void awaitRest() throws Exception {
        Thread loop = null;
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement call : thread.getValue()) {
                if (call.getClassName().endsWith("main.GameCanvas") && call.getMethodName().equals("run")) {
                    loop = thread.getKey();
                }
            }
        }
        final int frame = frameCount.getInt(null);
        long end = System.currentTimeMillis() + 1000;
        while (loop != null && System.currentTimeMillis() < end) {
            StackTraceElement[] calls = loop.getStackTrace();
            if (frameCount.getInt(null) != frame && calls.length > 0 && calls[0].getClassName().equals("java.lang.Thread")
                    && calls[0].getMethodName().startsWith("sleep")) {
                return;
            }
            Thread.sleep(1);
        }
    }

    /** A key held for about two frames, as the menu wheel needs to turn one step, then its turn's time. */
    public static void hold(int keyCode) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        Thread.sleep(100);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
        Thread.sleep(600);
    }

    /** Waits up to thirty seconds for the condition. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call().booleanValue() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(what, condition.call().booleanValue());
    }

    /** How many times this JVM printed the line so far. */
    public static int count(String line) {
        int n = 0;
        for (int i = printed.indexOf(line); i >= 0; i = printed.indexOf(line, i + 1)) {
            n++;
        }
        return n;
    }

    /** Waits for the stand-in to print this packet line, such as "C>S service 8 type -35: 01 00". */
    public static void awaitPacket(String line) throws Exception {
        await(line, () -> printed.indexOf(line) >= 0);
    }
}
