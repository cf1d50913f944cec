package bpsm.game2;

/**
 * Plain holder for one table's fields in the table list. Every field is public and mutable.
 */
public final class TableInfo {
   public byte kind;
   public byte level;
   public byte slot;
   public boolean locked;
   public boolean active;
   public int price;
   public String name;
}
