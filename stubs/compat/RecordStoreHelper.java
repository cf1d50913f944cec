package compat;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Stand-in for the porting shim's record store opener (also named game's RecordManager.manager):
 * a MIDP RecordStore of the suite. The two ints name the suite on the ported platform; MIDP has no
 * use for them.
 */
public final class RecordStoreHelper {

    public static RecordStore open(String name, boolean create, int platformId, int suiteIndex)
            throws RecordStoreException {
        return RecordStore.openRecordStore(name, create);
    }
}
