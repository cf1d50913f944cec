package bpsm.game2;

/**
 * The name some files give the sprite tables: the same tables, with load for loadAll.
 */
public final class ImageTable extends Sprites {
    public static void load() {
        loadAll();
    }
}
