/*
 * Whole-degree fixed-point trigonometry built from a 91-entry quarter-wave sine table, with cosine
 * and tangent tables derived from it. Also holds integer distance, random helpers, and RecordStore
 * persistence that keeps one record per named store. initTables must run before cos or atan2,
 * because both read tables it fills; sin needs only the static table.
 */
package bpsm.game2;

import java.util.Random;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameUtil {

    /**
     * Shared by every random helper below, so all callers draw from one sequence.
     */
    public static Random random = new Random();
    /**
     * Indexed by degree 0 to 90 and scaled so that 90 degrees reads 1024, which matches the << 10
     * shifts below.
     */
    private static short[] sinTable = new short[]{0, 18, 36, 54, 71, 89, 107, 125, 143, 160,
        178, 195, 213, 230, 248, 265, 282, 299, 316, 333,
        350, 367, 384, 400, 416, 433, 449, 465, 481, 496,
        512, 527, 543, 558, 573, 587, 602, 616, 630, 644,
        658, 672, 685, 698, 711, 724, 737, 749, 761, 773,
        784, 796, 807, 818, 828, 839, 849, 859, 868, 878,
        887, 896, 904, 912, 920, 928, 935, 943, 949, 956,
        962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005,1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024};
    private static short[] cosTable;
    private static int[] tanTable;

    public static void initTables() {
        cosTable = new short[91];
        tanTable = new int[91];
        for (int i = 0; i <= 90; i++) {
            // Cosine is the sine table reversed, so cosTable[0] = sinTable[90] = 1024.
            cosTable[i] = sinTable[90 - i];
            if (cosTable[i] == 0) {
                // Degree 90 has cosine 0, so its tangent is capped at Integer.MAX_VALUE; this also
                // guarantees the atan2 search stops by index 90.
                tanTable[i] = Integer.MAX_VALUE;
            } else {
                // Tangent uses the same 1024 scale: at 45 it is (724 << 10) / 724 = 1024.
                tanTable[i] = (sinTable[i] << 10) / cosTable[i];
            }
        }
    }

    public static final int sin(int x) { //sin
        int s;
        // Only one wrap is applied, so inputs must lie from -360 to 720. For example, sin(-30)
        // becomes 330 and returns -sinTable[30] = -512.
        x = normalizeAngle(x);
        if (x >= 0 && x < 90) {
            s = sinTable[x];
        } else if (x >= 90 && x < 180) {
            s = sinTable[180 - x];
        } else if (x >= 180 && x < 270) {
            s = -sinTable[x - 180];
        } else {
            s = -sinTable[360 - x];
        }
        return s;
    }

    public static final int cos(int x) { //cos
        int c;
        x = normalizeAngle(x);
        if (x >= 0 && x < 90) {
            c = cosTable[x];
        } else if (x >= 90 && x < 180) {
            // Second-quadrant cosine is negative: cos(100) = -cosTable[80] = -sinTable[10] = -178.
            c = -cosTable[180 - x];
        } else if (x >= 180 && x < 270) {
            c = -cosTable[x - 180];
        } else {
            c = cosTable[360 - x];
        }
        return c;
    }

    /**
     * Takes dX before dY and returns a degree from 0 to 360, counted from positive dX toward
     * positive dY.
     */
    public static final int atan2(int dX, int dY) {
        if (dX != 0) {
            //search tangent table
            int tan = Math.abs((dY << 10) / dX);
            int i = 0;
            for (i = 0; i <= 90; i++) {
                if (tanTable[i] >= tan) {
                    break;
                }
            }
            // no match in the table counts as 0
            if (i > 90) {
                i = 0;
            }
            // Mirrors the angle into its quadrant: (-100, 100) gives 135, (-100, -100) gives 225,
            // and (100, -100) gives 315.
            if (dY >= 0 && dX < 0) {
                i = 180 - i;
            }
            if (dY < 0 && dX < 0) {
                i += 180;
            }
            if (dY < 0 && dX >= 0) {
                i = 360 - i;
            }
            return i;
        }
        // With dX at 0, a dY of 0 falls into 270 together with negative dY.
        return (dY > 0 ? 90 : 270);
    }

    public static final int normalizeAngle(int a) {
        if (a >= 360) {
            a -= 360;
        }
        if (a < 0) {
            a += 360;
        }
        return a;
    }

    public static int randomInt(int range) {
        // Remainder of a signed int, so the result ranges from -(range-1) to range-1.
        return random.nextInt() % range;
    }

    public static int randomBelow(int range) {
        return random.nextInt(range);
    }

    public static int randomPick(int choice1, int choice2) {
        int index = random.nextInt(2);
        if (index == 0) {
            return choice1;
        } else {
            return choice2;
        }
    }

    public static int abs(int x) {
        if (x >= 0) {
            return x;
        } else {
            return -x;
        }
    }

    public static int distance(int x0, int y0, int x1, int y1) {
        // A zero squared distance returns early, because the iteration below would otherwise
        // divide by zero.
        int r = (x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1);
        if (r <= 0) {
            return 0;
        }
        // Newton iteration for the integer square root, stopping when estimates differ by at most
        // 1. For (0,0) to (3,4), r is 25, the estimates are 13, 7, 5, 5, and the result is 5.
        int x = (r + 1) / 2;
        int old;
        do {
            old = x;
            x = (x + r / x) / 2;
        } while (Math.abs(old - x) > 1);
        return x;
    }

    public static void saveByte(String key, int value) {
        try {
            byte[] b = new byte[1];
            // Only the low 8 bits are kept, and loadByte sign-extends them, so 200 reads back as
            // -56.
            b[0] = (byte) value;
            // Any failure is swallowed, so the caller cannot tell whether the value was stored.
            GameUtil.saveRecord(key, b);
        } catch (Exception ex) {
        }
    }

    public static void saveRecord(String recordName, byte[] source) throws RecordStoreException {
        RecordStore r = RecordStore.openRecordStore(recordName, true);
        try {
            // Each store holds a single record at id 1, which later saves overwrite.
            if (r.getNumRecords() > 0) {
                r.setRecord(1, source, 0, source.length);
            } else {
                r.addRecord(source, 0, source.length);
            }
        } finally {
            // The store is closed even when writing throws, and the exception still reaches the
            // caller.
            r.closeRecordStore();
        }
    }

    public static byte[] loadRecord(String recordName) {
        byte[] buf;
        try {
            // Opens without creating, so a missing store lands in the catch and yields null.
            RecordStore r = RecordStore.openRecordStore(recordName, false);
            try {
                buf = r.getRecord(1);
            } finally {
                r.closeRecordStore();
            }
        } catch (Exception e) {
            buf = null;
        }
        return buf;
    }

    public static void saveString(String recordName, String value) {
        try {
            saveRecord(recordName, value.getBytes("UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String loadString(String fileName) {
        byte[] buf = loadRecord(fileName);
        if (buf == null) {
            return null;
        }
        String val;
        try {
            val = new String(buf, "UTF-8");
        } catch (Exception ex) {
            // Falls back to the default charset when UTF-8 decoding throws.
            val = new String(buf);
        }
        return val;
    }

    public static int loadByte(String key) {
        byte[] b = loadRecord(key);
        if (b == null) {
            // -1 means no record, but a stored -1 or 255 reads back the same way.
            return -1;
        } else {
            return b[0];
        }
    }
}
