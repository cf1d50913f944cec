/*
 * Callback interface whose single method passes a string to the implementer.
 */
package bpsm.game;

public interface TextListener
{
	void receiveText(String text);
}
