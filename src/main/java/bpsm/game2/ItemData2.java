/*
 * Plain data holder of text fields and a Vector of entries, with no behaviour.
 */
package bpsm.game2;

import java.util.Vector;

public final class ItemData2 {
	public String name, label;
	public String subtitle;
	public String value;
	public Vector entries;
	public String hint;
}
