package compat;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the porting shim's MIDlet base (also named platform.BaseMidlet): a plain MIDP
 * MIDlet. The two ints name the suite on the ported platform; MIDP has no use for them.
 */
public abstract class CompatMidlet extends MIDlet {

    protected CompatMidlet(int platformId, int suiteIndex) {
    }
}
