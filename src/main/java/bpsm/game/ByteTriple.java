/*
 * Mutable holder of three public bytes, a, b and c, zero unless set.
 */
package bpsm.game;

public final class ByteTriple {
    public byte a;
    public byte b;
    public byte c;

    public ByteTriple(byte first, byte second, byte third, byte z) {
        this.a = first;
        this.b = second;
        this.c = z;
    }

    public ByteTriple() {
    }
}
