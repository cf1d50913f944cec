package bpsm.game2;

/**
 * A farm animal. It walks one pixel a frame on each axis toward pos, waits there, and after 150
 * frames of waiting picks a new spot with seekTarget. Subclasses decide where to go and what to
 * do on food.
 */
public class Progress extends ScreenBase {
    // Farm features bought so far, shown on the farm map.
    public static boolean[] unlocked = new boolean[4];
    public Point3i pos;
    public int startX;
    public int startY;
    public int idleTimer;
    public int dropX;
    public int cooldown;
    public int value;
    public boolean carrying;
    public boolean canCollect;
    public boolean hungry;
    public byte kind;
    public byte stage;
    public byte mood;
    public boolean[] flags = new boolean[2];

    public Progress() {
        this.pos = new Point3i();
    }

    public Progress(int x, int y, int ownerId, byte kind) {
        this.posX = x;
        this.posY = y;
        this.ownerId = ownerId;
        this.kind = kind;
        this.pos = new Point3i(x, y);
    }

    public void update() {
        if (this.cooldown > 0) {
            --this.cooldown;
        }
        this.checkPickup();
        if (this.posX == this.pos.x && this.posY == this.pos.y) {
            this.updateState();
        } else {
            this.posX += this.pos.x > this.posX ? 1 : (this.pos.x < this.posX ? -1 : 0);
            this.posY += this.pos.y > this.posY ? 1 : (this.pos.y < this.posY ? -1 : 0);
        }
        this.collect();
    }

    public void updateState() {
        if (this.idleTimer > 150) {
            this.idleTimer = 0;
            this.seekTarget();
        } else {
            ++this.idleTimer;
        }
    }

    /**
     * A random spot within 48 pixels of the start, on a 4 pixel grid.
     */
    public void seekTarget() {
        this.moveTo(new Point3i(this.startX - 48 + (GameUtil.randomBelow(24) << 2), this.startY - 48 + (GameUtil.randomBelow(24) << 2)));
    }

    public void idle() {
        this.pos = new Point3i(this.posX, this.posY);
    }

    public void moveTo(Point3i target) {
        this.pos = target;
    }

    /**
     * Whether to go for the food on the ground: only the chickens (PlayerCharacter) eat what is
     * thrown, so the other animals pass.
     */
    public void checkPickup() {
    }

    public void collect() {
        this.dropX = this.posX;
    }
}
