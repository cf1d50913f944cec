package bpsm.game;

public final class ByteTriple {
    public byte x;
    public byte y;
    public byte z;

    public ByteTriple(byte first, byte second, byte third, byte z) {
        this.x = -1;
        this.y = 0;
        this.z = z;
    }

    public ByteTriple() {
    }
}
