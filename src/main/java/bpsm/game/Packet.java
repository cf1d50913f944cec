/*
 * Holds one packet's kind byte and its body: the public constructor builds a DataOutputStream over
 * a byte buffer for writing, the two-argument one a DataInputStream over received bytes for
 * reading. Only the side its constructor made exists; the other stays null.
 */
package bpsm.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One packet: a writer when built from a kind alone, a reader when built from a kind and the
 * received bytes.
 */
public class Packet {
    public byte kind;
    private ByteArrayOutputStream bytesOut = null;
    private DataOutputStream dataOut = null;
    private ByteArrayInputStream bytesIn = null;
    private DataInputStream dataIn = null;

    public Packet(byte kind) {
        this.kind = kind;
        bytesOut = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(bytesOut);
    }

    Packet(byte kind, byte[] data) {
        this.kind = kind;
        bytesIn = new ByteArrayInputStream(data);
        dataIn = new DataInputStream(bytesIn);
    }

    /**
     * Needs a writer packet; returns every byte written so far through getDataOutput.
     */
    public final byte[] toByteArray() {
        return bytesOut.toByteArray();
    }

    public final DataInputStream getDataInput() {
        return dataIn;
    }

    public final DataOutputStream getDataOutput() {
        return dataOut;
    }

    /**
     * Closes whichever stream side exists; an IOException is ignored.
     */
    public final void close() {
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
