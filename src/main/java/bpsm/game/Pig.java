package bpsm.game;

/**
 * A pig (type 53); it wanders near where it was placed.
 */
public final class Pig extends AnimalBase {
    public static int pigCount = 0;

    public Pig(int index) {
        super(0, 0, index, (byte) 53);
        ++pigCount;
        Cattle.placeNear(this, 216, 120);
    }
}
