/*
 * Fixed-point trigonometry in whole degrees, random helpers, integer distance and one-record
 * persistence in MIDP record stores. sin and cos return values scaled by 1024, and atan2 scans a
 * tangent table on that scale. init must run before cos or atan2, since it builds their tables
 * from the sine table. Each named store keeps its value as record 1.
 */
package bpsm.game;

import java.util.Random;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameUtil {
    public static Random random = new Random();
    // Sine of 0..90 degrees, scaled by 1024
    private static short[] sinTable = new short[]{(short) 0, (short) 18, (short) 36, (short) 54, (short) 71, (short) 89, (short) 107, (short) 125, (short) 143, (short) 160, (short) 178, (short) 195, (short) 213, (short) 230, (short) 248, (short) 265, (short) 282, (short) 299, (short) 316, (short) 333, (short) 350, (short) 367, (short) 384, (short) 400, (short) 416, (short) 433, (short) 449, (short) 465, (short) 481, (short) 496, (short) 512, (short) 527, (short) 543, (short) 558, (short) 573, (short) 587, (short) 602, (short) 616, (short) 630, (short) 644, (short) 658, (short) 672, (short) 685, (short) 698, (short) 711, (short) 724, (short) 737, (short) 749, (short) 761, (short) 773, (short) 784, (short) 796, (short) 807, (short) 818, (short) 828, (short) 839, (short) 849, (short) 859, (short) 868, (short) 878, (short) 887, (short) 896, (short) 904, (short) 912, (short) 920, (short) 928, (short) 935, (short) 943, (short) 949, (short) 956, (short) 962, (short) 968, (short) 974, (short) 979, (short) 984, (short) 989, (short) 994, (short) 998, (short) 1002, (short) 1005, (short) 1008, (short) 1011, (short) 1014, (short) 1016, (short) 1018, (short) 1020, (short) 1022, (short) 1023, (short) 1023, (short) 1024, (short) 1024};
    /**
     * Filled by init as the sine table reversed, so index 0 holds 1024.
     */
    private static short[] cosTable;
    /**
     * Scaled by 1024; index 90 holds Integer.MAX_VALUE because its cosine is zero.
     */
    private static int[] tanTable;

    public static void init() {
        cosTable = new short[91];
        tanTable = new int[91];

        for (int i = 0; i <= 90; ++i) {
            cosTable[i] = sinTable[90 - i];
            if (cosTable[i] == 0) {
                tanTable[i] = Integer.MAX_VALUE;
            } else {
                // Shifting by 10 keeps the 1024 scale; where sine equals cosine the entry is 1024.
                tanTable[i] = (sinTable[i] << 10) / cosTable[i];
            }
        }
    }

    public static final int sin(int angle) {
        // normalizeAngle corrects by one turn only, so inputs must lie in -360..719.
        if ((angle = normalizeAngle(angle)) >= 0 && angle < 90) {
            return sinTable[angle];
        } else if (angle >= 90 && angle < 180) {
            return sinTable[180 - angle];
        } else {
            // For example, 210 returns -sinTable[30] and 300 returns -sinTable[60].
            return angle >= 180 && angle < 270 ? -sinTable[angle - 180] : -sinTable[360 - angle];
        }
    }

    public static final int cos(int angle) {
        if ((angle = normalizeAngle(angle)) >= 0 && angle < 90) {
            return cosTable[angle];
        } else if (angle >= 90 && angle < 180) {
            // For example, 120 returns -cosTable[60] and 330 returns cosTable[30].
            return -cosTable[180 - angle];
        } else {
            return angle >= 180 && angle < 270 ? -cosTable[angle - 180] : cosTable[360 - angle];
        }
    }

    /**
     * Takes x then y and returns whole degrees in 0..360: the first tanTable index whose entry is
     * not below the scaled |y/x|, moved into a quadrant by the signs.
     */
    public static final int atan2(int x, int y) {
        int angle;
        if (x != 0) {
            // |y| must stay below 2^21 to avoid overflow; x = 10, y = 10 gives 1024, and the scan
            // stops at 45.
            int ratio = Math.abs((y << 10) / x);
            angle = 0;
            for (int i = 0; i <= 90; ++i) {
                if (tanTable[i] >= ratio) {
                    angle = i;
                    break;
                }
            }

            if (y >= 0 && x < 0) {
                angle = 180 - angle;
            }
            if (y < 0 && x < 0) {
                angle += 180;
            }
            // A ratio truncated to zero gives 360 here, e.g. x = 2000, y = -1.
            if (y < 0 && x >= 0) {
                angle = 360 - angle;
            }
        } else {
            angle = y > 0 ? 90 : 270;
        }
        return angle;
    }

    /**
     * Shifts by one turn at most: 400 becomes 40, -30 becomes 330, but 800 becomes 440, still out
     * of range.
     */
    public static final int normalizeAngle(int angle) {
        if (angle >= 360) {
            angle -= 360;
        }
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    public static int randomSigned(int bound) {
        // nextInt() may be negative, so results lie in -(bound-1)..bound-1.
        return random.nextInt() % bound;
    }

    public static int randomInt(int bound) {
        return random.nextInt(bound);
    }

    public static int randomPick(int first, int second) {
        if (random.nextInt(2) == 0) {
            return first;
        }
        return second;
    }

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        int squared;
        // Squares of 0 and 1 are their own roots; returning early also spares the Newton step a
        // zero starting guess when the square is 0.
        if ((squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= 1) {
            return squared;
        }
        // Integer square root by Newton's iteration
        int root = (squared + 1) / 2;
        int previous;
        // Stops once guesses differ by at most 1: for dx 3, dy 4 they run 13, 6, 5, returning 5.
        do {
            previous = root;
            root = root / 2 + squared / (root * 2);
        } while (Math.abs(previous - root) > 1);

        return root;
    }

    public static void saveByte(String name, int value) {
        try {
            saveRecord(name, new byte[]{(byte) value});
        } catch (Exception e) {
        }
    }

    public static void saveRecord(String name, byte[] data) throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore(name, true);
        try {
            // Overwrites record 1 when any record exists, otherwise adds the first one, which is
            // ID 1 in a new store.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } finally {
            // Closes the store even when writing fails; the exception still reaches the caller.
            store.closeRecordStore();
        }
    }

    public static byte[] loadRecord(String name) {
        try {
            // false stops a missing store from being created; any failure yields null.
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                return store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveString(String name, String value) {
        try {
            saveRecord(name, value.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String loadString(String name) {
        byte[] data;
        if ((data = loadRecord(name)) == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return new String(data);
        }
    }

    public static int loadByte(String name) {
        byte[] data;
        if ((data = loadRecord(name)) == null) {
            return -1;
        }
        // Sign-extended, so saving 200 loads as -56; -1 above stands for no record.
        return data[0];
    }
}
