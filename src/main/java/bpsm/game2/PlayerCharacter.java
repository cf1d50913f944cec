/*
 * A map character that either settles at a random spot when it belongs to the local player, or
 * walks toward pickups or the local player's character otherwise. localId marks which owner is
 * local, and created counts the characters built through the owner constructor. seekTarget chooses
 * the next destination, while checkPickup and collect switch carrying on and off from
 * BlockManager.items, refreshing that list before reading it.
 */
package bpsm.game2;

public final class PlayerCharacter extends Progress {

    /**
     * Compared with ownerId to tell the local player's character from others.
     */
    public static int localId;

    public static int playerCount;

    /** Total characters created */
    public static int created;

    public static Point3i lastPoint;

    static {
        localId = 0;
        playerCount = 0;
        created = 0;
    }

    public PlayerCharacter() {
    }

    public PlayerCharacter(int ownerId) {
        // Passes zero coordinates, the owner and 50 to the base class.
        super(0, 0, ownerId, (byte) 50);
        created++;
        this.pos = new Point3i();
        if (localId == ownerId) {
            // If randomBelow(126) returns k, x becomes 312+4k; e.g. k=10 gives 352.
            int rx = 312 + (GameUtil.randomBelow(126) << 2);
            this.pos.x = rx;
            this.startX = rx;
            this.posX = rx;
            // y becomes 72+4k for k from randomBelow(24); e.g. k=3 gives 84.
            int ry = 72 + (GameUtil.randomBelow(24) << 2);
            this.pos.y = ry;
            this.startY = ry;
            this.posY = ry;
            return;
        }
        // Other players' characters pick a destination at once, with a fallback spot if their
        // current cell is not walkable.
        this.seekTarget();
        if (!MapScene.isWalkable(this.posX, this.posY)) {
            // The fallback uses 24+4k and 48+4k, the same scheme as the local spawn with smaller
            // bases.
            this.moveTo(new Point3i(24 + (GameUtil.randomBelow(126) << 2), 48 + (GameUtil.randomBelow(24) << 2)));
        }
        // Start and current coordinates are both taken from pos after the move is set.
        this.posX = this.startX = this.pos.x;
        this.posY = this.startY = this.pos.y;
    }

    @Override
    public final void update() {
        super.update();
    }

    @Override
    public final void updateState() {
        super.updateState();
        // A local character that is not carrying has its idle timer capped at 150 after each state
        // update.
        if (!this.carrying && this.ownerId == localId && this.idleTimer > 150) {
            this.idleTimer = 150;
        }
    }

    public final void seekTarget() {
        // A local character with nothing to carry just idles.
        if (!this.carrying && localId == this.ownerId) {
            this.idle();
            return;
        }
        Point3i target = new Point3i();
        int itemCount = BlockManager.items.size();
        // When carrying and pickups exist, a random pickup becomes the destination and state
        // becomes 2.
        if (this.carrying && itemCount > 0) {
            FilledRect item = (FilledRect) BlockManager.items.elementAt(GameUtil.randomBelow(itemCount));
            target.x = item.posX;
            target.y = item.posY;
            this.state = 2;
            this.moveTo(target);
            return;
        }
        // Follow the local player's character if one is on the map
        int objectCount = MapScene.objects.size();
        // Takes the first local PlayerCharacter found; if there is none, the target stays at
        // (0,0).
        for (int i = 0; i < objectCount; i++) {
            ScreenBase object = (ScreenBase) MapScene.objects.elementAt(i);
            if (object instanceof PlayerCharacter && object.ownerId == localId) {
                target = new Point3i(object.posX, object.posY);
                break;
            }
        }
        // An unwalkable current cell makes the character idle instead of moving.
        if (!MapScene.isWalkable(this.posX, this.posY)) {
            this.idle();
            return;
        }
        // The destination is target-48+4k on each axis; e.g. k=12 lands exactly on the target, and
        // k=0 lands 48 px before it.
        this.moveTo(new Point3i(target.x - 48 + (GameUtil.randomBelow(24) << 2), target.y - 48 + (GameUtil.randomBelow(24) << 2)));
    }

    public final void checkPickup() {
        // An empty pickup list clears carrying; otherwise carrying is set only when canCollect is
        // on.
        BlockManager.refresh();
        if (BlockManager.items.size() == 0) {
            this.carrying = false;
        } else if (this.canCollect && !this.carrying) {
            this.carrying = true;
        }
    }

    public final void collect() {
        BlockManager.refresh();
        int itemCount = BlockManager.items.size();
        // Collection needs both canCollect and carrying plus at least one pickup.
        if (this.canCollect && this.carrying && itemCount > 0) {
            for (int i = 0; i < itemCount; ++i) {
                BlockManager.refresh();
                FilledRect item = (FilledRect) BlockManager.items.elementAt(i);
                // A pickup counts when it is within 2 px on both axes; the first match is taken
                // and the loop stops.
                if (GameUtil.abs(item.posX - this.posX) <= 2 && GameUtil.abs(item.posY - this.posY) <= 2) {
                    BlockManager.refresh();
                    // The pickup is removed from both BlockManager and MapScene lists so it is
                    // neither drawn nor counted again.
                    BlockManager.items.removeElement(item);
                    MapScene.pickups.removeElement(item);
                    this.canCollect = false;
                    this.carrying = false;
                    this.state = 1;
                    BlockManager.refresh();
                    // A new drop is placed at dropX-50 for this owner after collecting.
                    BlockManager.dropAt(this.dropX - 50, this.ownerId);
                    break;
                }
            }
        }

        // The base collect and the 100-tick cooldown apply whether or not anything was picked up.
        super.collect();
        this.cooldown = 100;
    }
}
