package bpsm.game;

/**
 * The packet class under another name.
 */
public final class DataStreamBuffer extends Packet {
    public DataStreamBuffer(byte kind) {
        super(kind);
    }

    DataStreamBuffer(byte kind, byte[] data) {
        super(kind, data);
    }
}
