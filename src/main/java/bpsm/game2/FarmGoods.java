/*
 * Plain mutable record describing one goods entry, with a two-slot stats array.
 */
package bpsm.game2;

public final class FarmGoods {
    public byte type;
    public int value;
    public int[] stats = new int[2];
    public short level;
    public String name;
    public String description;
}
