/*
 * Plain holder of seven public byte fields, with no behaviour of its own.
 */
package bpsm.game;

public final class ByteStats
{

    public byte first;
    public byte second;
    public byte third;
    public byte fourth;
    public byte fifth;
    public byte sixth;
    public byte seventh;

    public ByteStats()
    {
    }
}
