package bpsm.game2;

/**
 * A cow (kind 51) or a pig (kind 52) of the farm. It wanders around the spot where it starts.
 */
public final class Animal extends Progress {

    public static int visibleCount;

    public static int activeCount;

    /** Cows and pigs created since the farm was last loaded */
    public static int count;

    public Animal(int index, byte kind) {
        super(0, 0, index, kind);
        count++;
        // The start is a random spot on the same 4 px grid that PlayerCharacter uses.
        this.posX = this.startX = this.pos.x = 24 + (GameUtil.randomBelow(126) << 2);
        this.posY = this.startY = this.pos.y = 48 + (GameUtil.randomBelow(24) << 2);
    }
}
