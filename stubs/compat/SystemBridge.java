package compat;

import java.io.InputStream;
import java.io.PrintStream;

/**
 * Stand-in for the porting shim's system bridge (also named compat.Platform, compat.RuntimeSupport,
 * runtime.JavaSystem, debug.Console, debug.Logger and game's Debug): the console, and a resource
 * of the MIDlet suite. The two ints name the suite on the ported platform; MIDP has no use for them.
 */
public final class SystemBridge {

    public static PrintStream out = System.out;

    /**
     * On a phone every class reads resources from the MIDlet suite's JAR, String's too; here the
     * suite is where this class comes from.
     */
    public static InputStream openResource(Class owner, String path, int platformId, int suiteIndex) {
        return SystemBridge.class.getResourceAsStream(path);
    }
}
