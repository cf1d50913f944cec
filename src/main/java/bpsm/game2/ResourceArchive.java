/*
 * Reads a packed resource file into memory all at once and serves named entries from it, through
 * one static instance. The file starts with a count byte, followed by one header per entry: a
 * length byte, the XOR-masked name, and a two-byte size. One masked blob holding every entry's
 * bytes comes after the headers. load must come before getImage, and dispose drops the instance so
 * a later getImage finds none. getBytes and readBytes return copies, and each lookup is a linear
 * scan by exact name.
 */
package bpsm.game2;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;


/**
 * Static access to an archive of game resources packed in a file.
 * Usage:
 * <ul>
 * <li> Open the archive:
 *       <pre>
 *       ResourceArchive.load("somefile.ra");
 *       img = ResourceArchive.getImage("name");
 *       </pre>
 * <li> Dispose to recover memory as soon as possible:
 *      <pre>
 *      ResourceArchive.dispose();
 *      </pre>
 * </ul>
 */
public final class ResourceArchive {
    /**
     * XOR key used to decrypt names and data (placeholder).
     */
    private byte[] xorKey = { (byte) 'P', (byte) 'L', (byte) 'A', (byte) 'C', (byte) 'E', (byte) 'H', (byte) 'O', (byte) 'L',
            (byte) 'D', (byte) 'E', (byte) 'R' };
    /**
     * Declared after xorKey so that the array is already initialised when its length is read.
     */
    private int xorKeyLength = xorKey.length;
    /**
     * Currently loaded archive.
     */
    static ResourceArchive instance;
    private int count;
    private String[] names;
    private String path;
    private DataInputStream stream;
    private int[] offsets;
    private int[] sizes;
    private byte[] data;
    private int cursor;

    /**
     * An archive built this way keeps count at 0, so every lookup loop is skipped and the lookup
     * returns null.
     */
    public ResourceArchive() {}

    /**
     * Masks byte i with xorKey[i % xorKeyLength] in place, so the key repeats and a second pass
     * restores the input; the index restarts at 0 on every call.
     */
    private void decrypt(byte[] data) {
        for (int i = 0, length = data.length; i < length; i++) {
            data[i] = (byte) (data[i] ^ xorKey[i % xorKeyLength]);
        }
    }

    private ResourceArchive(String path) {
        this.path = path;
        cursor = 0;
        int currentOffset = 0;
        int totalSize = 0;
        stream = new DataInputStream(this.getClass().getResourceAsStream(this.path));
        try {
            // Read as unsigned, so the count ranges from 0 to 255.
            count = stream.readUnsignedByte();
            cursor++;
            names = new String[count];
            offsets = new int[count];
            sizes = new int[count];
            for (int i = 0; i < count; i++) {
                int length = stream.readByte();
                byte[] name = new byte[length];
                stream.readFully(name);
                decrypt(name);
                names[i] = new String(name);
                // Entries sit back to back in the blob; for example, sizes 100 and 50 give offsets
                // 0 and 100 and a total of 150.
                offsets[i] = currentOffset;
                sizes[i] = stream.readUnsignedShort();
                currentOffset += sizes[i];
                totalSize += sizes[i];
                // Each header takes length + 3 bytes: one length byte, the name, and two size
                // bytes.
                cursor += length + 3;
            }
            data = new byte[totalSize];
            stream.readFully(data);
            // The whole blob is unmasked in one call, so the key position runs across entry
            // boundaries and does not restart for each entry.
            decrypt(data);
        }
        catch (IOException exception) {
        }
        closeStream();
    }

    /**
     * Loads the specified file and extracts its contents.
     */
    public static void load(String path) {
        instance = new ResourceArchive(path);
    }

    public static void dispose() {
        instance.closeStream();
        instance = null;
        System.gc();
    }

    /*
     * Helper methods
     * -------------------------------------------------------------------------
     */
    private void closeStream() {
        try {
            if (stream == null) {
                return;
            }
            stream.close();
        }
        catch (IOException exception) {
        }
    }

    private Image findImage(String name) {
        for (int i = 0; i < count; i++) {
            // The first name that matches exactly wins, and its slice of the blob is decoded as an
            // image.
            if (names[i].compareTo(name) == 0) {
                return Image.createImage(data, offsets[i], sizes[i]);
            }
        }
        System.out.println(new StringBuffer("File '").append(name).append("' not found!").toString());
        return null;
    }

    public final byte[] getBytes(String name) {
        for (int i = 0; i < count; i++) {
            if (names[i].compareTo(name) == 0) {
                byte[] data = new byte[sizes[i]];
                // Copies the slice so that a caller's changes never reach the shared blob.
                System.arraycopy(this.data, offsets[i], data, 0, sizes[i]);
                return data;
            }
        }
        System.out.println(new StringBuffer("File '").append(name).append("' not found!").toString());
        return null;
    }

    public final byte[] readBytes(String name) {
        for (int i = 0; i < count; i++) {
            if (names[i].compareTo(name) == 0) {
                byte[] data = new byte[sizes[i]];
                System.arraycopy(this.data, offsets[i], data, 0, sizes[i]);
                return data;
            }
        }
        System.out.println(new StringBuffer("File '").append(name).append("' not found!").toString());
        return null;
    }
    
    public static Image getImage(String name) {
        // Appends ".png" to the name, so callers pass the bare name; this needs an instance from
        // load.
        return ResourceArchive.instance.findImage(new StringBuffer(String.valueOf(name)).append(".png").toString());
    }
}
