/*
 * Plain holder of five public String fields and a Vector of entries, with no behaviour.
 */
package bpsm.game;

import java.util.Vector;

public final class TextInfo
{

    public    String name;
    public  String tag;
	public String label;
	public String value;
	public String description;
    public Vector entries;

    public TextInfo()
    {
    }
}
