/*
 * A plain record of an id, position, label, kind and amount.
 */
package bpsm.game2;

public final class ResultEntry {
    public int id;
    public int x;
    public int y;
    public String label;
    public byte kind;
    public int amount;
}
