package bpsm.game2;

/**
 * The farm's dog (kind 53). It wanders around the spot where it starts.
 */
public final class Pet extends Progress {

    /** Dogs created since the farm was last loaded */
    public static int count;

    public Pet(int index) {
        super(0, 0, index, (byte) 53);
        count++;
        // The start is a random spot on the same 4 px grid that PlayerCharacter uses.
        this.posX = this.startX = this.pos.x = 24 + (GameUtil.randomBelow(126) << 2);
        this.posY = this.startY = this.pos.y = 48 + (GameUtil.randomBelow(24) << 2);
    }
}
