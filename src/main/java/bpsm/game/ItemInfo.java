package bpsm.game;

public final class ItemInfo {
    public byte kind;
    public String name;
    public String description;
    public int amount;
    public short slot;
    public int[] prices;

    public ItemInfo() {
        // prices always holds two entries, xu and lượng.
        prices = new int[2];
    }
}
