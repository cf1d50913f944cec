/*
 * Writes an archive of two named entries, loads it, and checks that each name reads back its own
 * bytes and that an absent name gives null.
 */
package bpsm.game2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import bpsm.ArchiveFiles;

public class ResourceArchiveTest {

    @Test
    public void readsEachEntryByNameAndNullForAMissingOne() throws Exception {
        ArchiveFiles.write("game2-test.av", "PLACEHOLDER", new String[] {"a.bin", "b.bin"},
                new byte[][] {{1, 2, 3}, {4, 5}});
        ResourceArchive.load("/game2-test.av");
        // b.bin is asked for before a.bin, so a lookup must not rely on the order in which the
        // entries were written.
        assertArrayEquals(new byte[] {4, 5}, ResourceArchive.instance.getBytes("b.bin"));
        assertArrayEquals(new byte[] {1, 2, 3}, ResourceArchive.instance.readBytes("a.bin"));
        assertNull(ResourceArchive.instance.getBytes("c.bin"));
        ResourceArchive.dispose();
    }
}
