package bpsm.game2;

import javax.microedition.lcdui.Image;

/**
 * The name Game gives the resource archive: the same calls under other names.
 */
public final class ImagePack {
    public static void open(String path) {
        ResourceArchive.load(path);
    }

    public static Image getImage(String name) {
        return ResourceArchive.getImage(name);
    }

    public static void close() {
        ResourceArchive.dispose();
    }
}
