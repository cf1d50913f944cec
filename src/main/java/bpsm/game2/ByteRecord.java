/*
 * Plain holder of seven byte fields, with no behaviour.
 */
package bpsm.game2;

public final class ByteRecord {
	public byte kind;
	public byte tier;
	public byte rank;
	public byte slot;
	public byte column;
	public byte row;
	public byte extra;
}
