/*
 * Pairs a one-byte message type with either an in-memory writer or a reader over given bytes,
 * chosen by constructor. The one-argument form builds an output stream to fill and turn into
 * bytes, and the two-argument form wraps data for reading. The no-argument form leaves every
 * stream null.
 */
package bpsm.game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DataBuffer {
    public byte type;
    private ByteArrayOutputStream bytesOut = null;
    private DataOutputStream dataOut = null;
    private ByteArrayInputStream bytesIn = null;
    private DataInputStream dataIn = null;

    public DataBuffer() {
    }

    public DataBuffer(byte type) {
        this.type = type;
        bytesOut = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(bytesOut);
    }

    DataBuffer(byte type, byte[] data) {
        this.type = type;
        bytesIn = new ByteArrayInputStream(data);
        dataIn = new DataInputStream(bytesIn);
    }

    /**
     * Only a buffer built with the one-argument constructor has an output stream to collect bytes
     * from.
     */
    public final byte[] toByteArray() {
        return bytesOut.toByteArray();
    }

    public final DataInputStream input() {
        return dataIn;
    }

    public final DataOutputStream output() {
        return dataOut;
    }

    /**
     * Closes whichever stream the constructor created; any IOException is ignored.
     */
    public final void closeStreams() {
        try {
            if (dataIn != null) {
                dataIn.close();
            }

            if (dataOut != null) {
                dataOut.close();
            }
        } catch (IOException ex) {
        }
    }
}
