package compat;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the porting shim's Display getter (also named platform.DisplayProvider): the
 * MIDlet's MIDP Display.
 */
public final class DisplayCompat {

    public static Display getDisplay(MIDlet midlet) {
        return Display.getDisplay(midlet);
    }
}
