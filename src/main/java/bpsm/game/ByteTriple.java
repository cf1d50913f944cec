package bpsm.game;

public final class ByteTriple {
    public byte a;
    public byte b;
    public byte c;

    public ByteTriple(byte first, byte second, byte third, byte z) {
        this.a = -1;
        this.b = 0;
        this.c = z;
    }

    public ByteTriple() {
    }
}
