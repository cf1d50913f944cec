package bpsm.game2;

import java.util.Vector;

/**
 * Record kept in lists and looked up by its id.
 */
public final class RoomRecord {
    public short id;
    public byte kind;
    public short slot;
    public String title = "";
    public String description;
    public int amount;
    public int[] stats = new int[2];

    /**
     * Finds a record by id within the provided list.
     *
     * @param rooms list of room records
     * @param roomId room id to find
     * @return matching record or {@code null}
     */
    public static RoomRecord findById(Vector rooms, int roomId) {
        // Linear scan; the first matching id wins, so later duplicates are never returned.
        int count = rooms.size();
        for (int i = 0; i < count; i++) {
            RoomRecord record = (RoomRecord) rooms.elementAt(i);
            // The short id is widened to int, so a roomId outside the short range never matches.
            if (record.id == roomId) {
                return record;
            }
        }
        return null;
    }
}
