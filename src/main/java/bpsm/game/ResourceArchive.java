/*
 * Loads a packed archive from the classpath into memory and serves its entries by name. The file
 * holds an entry count, then for each entry a length-prefixed XOR-encoded name and a size, then
 * every entry body back to back, encoded the same way. load, getImage and unload work on one
 * shared static instance. An archive must be loaded before getImage or unload, and each load
 * replaces the previous one.
 */
package bpsm.game;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ResourceArchive {

    /**
     * An instance built this way has entryCount 0, so its lookups find nothing and return null.
     */
    public ResourceArchive() {
    }

    /**
     * Closes the stream and drops the shared instance so its data can be collected; with nothing
     * loaded, instance is null and this throws NullPointerException.
     */
    public static void unload() {
        instance.closeStream();
        instance = null;
        System.gc();
    }

    /**
     * Offsets accumulate the sizes, so sizes 100 and 50 give offsets 0 and 100 and a 150-byte data
     * block. progress counts bytes consumed: 1 for the count, plus name length + 3 per entry. An
     * IOException leaves the tables partly filled. The stream is closed at the end, since
     * everything is held in memory.
     */
    private ResourceArchive(String archivePath) {
        int estimatedDataSize = 0;
        int totalDataSize = 0;
        path = archivePath;
        progress = 0;
        stream = new DataInputStream(getClass().getResourceAsStream(path));

        try {
            entryCount = stream.readUnsignedByte();
            ++progress;
            names = new String[entryCount];
            offsets = new int[entryCount];
            sizes = new int[entryCount];

            for (int index = 0; index < entryCount; ++index) {
                byte nameLength;
                byte[] nameBytes = new byte[nameLength = stream.readByte()];
                stream.readFully(nameBytes);
                decrypt(nameBytes);
                names[index] = new String(nameBytes);
                offsets[index] = estimatedDataSize;
                sizes[index] = stream.readUnsignedShort();
                estimatedDataSize += sizes[index];
                totalDataSize += sizes[index];
                progress += nameLength + 3;
            }

            data = new byte[totalDataSize];
            stream.readFully(data);
            // The body is decoded as one block, so each byte's key position follows its offset in
            // the whole block, not within its entry.
            decrypt(data);
        } catch (IOException e) {
        }

        closeStream();
    }

    /**
     * Looks up the name plus ".png" in the loaded archive; a missing entry gives null.
     */
    public static Image getImage(String name) {
        return instance.createImageByName(new StringBuffer(String.valueOf(name)).append(".png").toString());
    }

    public static void load(String archivePath) {
        instance = new ResourceArchive(archivePath);
    }

    /**
     * XORs in place with the key repeated from its first byte on every call, so each name and the
     * data block start at key index 0.
     */
    private void decrypt(byte[] bytes) {
        int length = bytes.length;

        for (int i = 0; i < length; ++i) {
            bytes[i] = (byte) (bytes[i] ^ xorKey[i % xorKeyLength]);
        }

    }

    private void closeStream() {
        try {
            if (stream == null) {
                return;
            }

            stream.close();
        } catch (IOException e) {
        }

    }

    /**
     * Linear exact-match search; the image is decoded straight out of the shared data block at the
     * entry's offset and size.
     */
    private Image createImageByName(String name) {
        for (int i = 0; i < entryCount; ++i) {
            if (names[i].compareTo(name) == 0) {
                return Image.createImage(data, offsets[i], sizes[i]);
            }
        }

        System.out.println(new StringBuffer("File '").append(name).append("' not found!").toString());
        return null;
    }

    /**
     * Both lookups return a new copy of the entry bytes, so changing it leaves the archive's data
     * as it was; a missing name prints a message and returns null.
     */
    public final byte[] getEntryBytes(String name) {
        for (int i = 0; i < entryCount; ++i) {
            if (names[i].compareTo(name) == 0) {
                byte[] bytes = new byte[sizes[i]];
                System.arraycopy(data, offsets[i], bytes, 0, sizes[i]);
                return bytes;
            }
        }

        System.out.println(new StringBuffer("File '").append(name).append("' not found!").toString());
        return null;
    }

    public final byte[] getEntryData(String name) {
        for (int i = 0; i < entryCount; ++i) {
            if (names[i].compareTo(name) == 0) {
                byte[] bytes = new byte[sizes[i]];
                System.arraycopy(data, offsets[i], bytes, 0, sizes[i]);
                return bytes;
            }
        }

        System.out.println(new StringBuffer("File '").append(name).append("' not found!").toString());
        return null;
    }

    static ResourceArchive instance;
    private String[] names;
    private int[] offsets;
    private int[] sizes;
    private byte[] data;
    private int entryCount;
    private int progress;
    private String path;
    private byte[] xorKey = "XOR_KEY_PLACEHOLDER".getBytes();
    private int xorKeyLength = xorKey.length;
    private DataInputStream stream;
}
