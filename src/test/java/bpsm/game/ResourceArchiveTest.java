/*
 * Writes a two-entry archive with a key through ArchiveFiles, loads it with ResourceArchive, and
 * checks that getEntryBytes and getEntryData both return an entry's bytes by name and that an
 * unknown name gives null.
 */
package bpsm.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import bpsm.ArchiveFiles;

public class ResourceArchiveTest {

    @Test
    public void readsEachEntryByNameAndNullForAMissingOne() throws Exception {
        ArchiveFiles.write("game-test.av", "XOR_KEY_PLACEHOLDER", new String[] {"a.bin", "b.bin"},
                new byte[][] {{1, 2, 3}, {4, 5}});
        ResourceArchive.load("/game-test.av");
        assertArrayEquals(new byte[] {4, 5}, ResourceArchive.instance.getEntryBytes("b.bin"));
        assertArrayEquals(new byte[] {1, 2, 3}, ResourceArchive.instance.getEntryData("a.bin"));
        assertNull(ResourceArchive.instance.getEntryBytes("c.bin"));
        ResourceArchive.unload();
    }
}
