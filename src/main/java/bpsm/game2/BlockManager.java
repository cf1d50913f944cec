package bpsm.game2;

import java.util.Vector;

/**
 * The farm's food as the animals see it: the same list and the same eating as FarmScreen's.
 */
final class BlockManager {
    static Vector items = FarmScreen.foods;

    static FarmScreen refresh() {
        return FarmScreen.getInstance();
    }

    static void dropAt(int x, int ownerId) {
        FarmScreen.dropAt(x, ownerId);
    }
}
