/*
 * Mutable holder for one short; the no-argument constructor leaves it zero.
 */
package bpsm.game;

public final class ShortValue {
	public short value;

	public ShortValue() {
	}

	public ShortValue(short value) {
		this.value = value;
	}
}
