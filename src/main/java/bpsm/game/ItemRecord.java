package bpsm.game;

import java.util.Vector;

public final class ItemRecord {
  public short id;

  public short level;

  public byte kind;

  public int[] values = new int[2];

  public int count;

  public String label = "";

  public String text;

  /**
   * Finds an ItemRecord in a list by its ID.
   *
   * @param items the list of ItemRecords to search
   * @param id the item ID to match
   * @return the matching ItemRecord, or null if not found
   */
  public static ItemRecord findById(Vector items, int id) {
    // Linear scan that returns the first match when IDs repeat, and null for an empty list.
    int size = items.size();

    for (int index = 0; index < size; ++index) {
      ItemRecord record;
      if ((record = (ItemRecord)items.elementAt(index)).id == id) {
        return record;
      }
    }

    return null;
  }
}
