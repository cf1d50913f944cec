package bpsm.game;

/**
 * A cow (type 51 or 52); it wanders near where it was placed.
 */
public final class Cattle extends AnimalBase {
    public static int cattleTimer = 0;
    public static int cattleCount = 0;
    public static int nextCattleId = 0;

    public Cattle(int index, byte type) {
        super(0, 0, index, type);
        ++cattleCount;
        placeNear(this, 96, 120);
    }

    /**
     * Puts the animal on a free 4 px grid point of a 96 px square at x, y.
     */
    static void placeNear(AnimalBase animal, int x, int y) {
        animal.posX = x + (GameUtil.randomInt(24) << 2);
        animal.posY = y + (GameUtil.randomInt(24) << 2);
        animal.startX = animal.posX;
        animal.startY = animal.posY;
        animal.target = new Point(animal.posX, animal.posY);
    }
}
