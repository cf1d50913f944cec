package bpsm;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.microemu.app.Headless;

/** Starts a MIDlet as the program does, in MicroEmulator without a display, once per test JVM. */
public final class Emulator {
    private static boolean started;

    public static synchronized void start(String midletClass) {
        if (!started) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", midletClass});
            started = true;
        }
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
