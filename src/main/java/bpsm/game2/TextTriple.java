/*
 * Plain holder for three strings: a title, a value and a hint.
 */
package bpsm.game2;

public final class TextTriple {
	public String title;
	public String value;
	public String hint;

}
