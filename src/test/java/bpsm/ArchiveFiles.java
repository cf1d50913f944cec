/*
 * Builds a key-scrambled archive in memory and writes it next to the test classes. The archive is
 * a header of names and entry sizes, followed by all entry bytes joined together, and xor
 * scrambles each name and the joined data with the repeating key.
 */
package bpsm;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a resource archive as ResourceArchive reads it, at the root of the test classpath. */
public final class ArchiveFiles {

    public static void write(String path, String key, String[] names, byte[][] entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The entry count, each name length and each entry size sit in the clear; only name bytes
        // and data are scrambled.
        out.writeByte(names.length);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 0; i < names.length; i++) {
            // The key position restarts at zero for each name and for the data block, because xor
            // runs from index zero on each array it is given.
            byte[] name = xor(names[i].getBytes("UTF-8"), key);
            out.writeByte(name.length);
            out.write(name);
            out.writeShort(entries[i].length);
            data.write(entries[i]);
        }
        // Data is scrambled as one block, so the key position continues across entry boundaries.
        out.write(xor(data.toByteArray(), key));
        File file = new File(ArchiveFiles.class.getResource("/").getPath(), path);
        FileOutputStream fileOut = new FileOutputStream(file);
        fileOut.write(bytes.toByteArray());
        fileOut.close();
    }

    private static byte[] xor(byte[] bytes, String key) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key.charAt(i % key.length());
        }
        return bytes;
    }
}
