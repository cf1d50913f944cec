package bpsm.game;

public final class ItemInfo {
    public byte kind;
    public String name;
    public String description;
    public int amount;
    public short slot;
    public int[] levels;

    public ItemInfo() {
        // levels always holds two entries.
        levels = new int[2];
    }
}
