package bpsm.game;

import javax.microedition.lcdui.Graphics;

/**
 * A farm animal. It idles for idleTicks frames, then picks a target near its start point and
 * walks there one pixel a frame; reaching it calls onAttack. Subclasses choose other targets.
 */
public class AnimalBase extends MovableSprite {
    /** The farm buildings that are unlocked. */
    public static boolean[] flags = new boolean[4];
    public byte animalType;
    public int lastFedTime;
    public byte generation;
    public byte hunger;
    public boolean hungry;
    public boolean[] marks = new boolean[2];
    public Point target;
    public int startX;
    public int startY;
    public boolean seekingFood;
    public int idleTicks;
    public int energy;

    public AnimalBase() {
        target = new Point();
    }

    public AnimalBase(int x, int y, int index, byte type) {
        posX = x;
        posY = y;
        id = index;
        animalType = type;
        target = new Point(x, y);
    }

    /**
     * One step toward the target; arriving ends the walk.
     */
    public void perform() {
        if (moveState == 0) {
            return;
        }
        int dx = target.x > posX ? 1 : target.x < posX ? -1 : 0;
        int dy = target.y > posY ? 1 : target.y < posY ? -1 : 0;
        if (dx == 0 && dy == 0) {
            onAttack();
            return;
        }
        if (dx != 0) {
            direction = (byte) (dx < 0 ? MIRRORED : 0);
        }
        posX += dx;
        posY += dy;
        if (++frameCount % animDelay == 0) {
            animFrame = (byte) (1 - animFrame);
        }
    }

    public void update() {
        onTick();
        if (energy > 0) {
            energy--;
        }
        if (moveState == 0 && --idleTicks <= 0) {
            idleTicks = 50 + GameUtil.randomInt(100);
            chooseTarget();
        }
    }

    public void chooseTarget() {
        wander();
    }

    /**
     * A random point on a 4 px grid within 48 px of the start point.
     */
    public final void wander() {
        moveTo(new Point(startX - 48 + (GameUtil.randomInt(24) << 2), startY - 48 + (GameUtil.randomInt(24) << 2)));
    }

    public final void moveTo(Point point) {
        target = point;
        if (moveState == 0) {
            moveState = 1;
        }
    }

    /**
     * Each frame before the walk: cows and pigs do nothing of their own; chickens look for feed.
     */
    public void onTick() {
    }

    /**
     * Called on reaching the target.
     */
    public void onAttack() {
        moveState = 0;
    }

    public void render(Graphics g) {
        Farm.animalSheet.drawFrame(((animalType - 50) << 1) + animFrame, posX, posY, direction, Graphics.HCENTER | Graphics.BOTTOM, g);
    }
}
