/*
 * Plain record of public fields with no behaviour; callers read and write them directly.
 */
package bpsm.game;

public final class TradeInfo {
	public String title;
	public byte itemId;
	public int price;
	public boolean owned;
	public boolean locked;
	public byte category;
	public byte unitType;
}
