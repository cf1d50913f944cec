/*
 * Sprite base with animation, target and step fields. tryMove decides whether a step of (dx, dy)
 * may start and stores it in stepX and stepY.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

public class MovableSprite extends Body {
    public int id;
    public String text;
    public int frameCount;
    public byte animDelay = 7;
    public byte animFrame;
    public byte direction;
    public int targetX;
    public int targetY;
    public int stepX;
    public int stepY;
    public int maxStep;
    public byte moveState;
    public static  byte  UNMIRRORED = 0;
    public static  byte  MIRRORED = 2;
    public byte mirror;

    public MovableSprite() {
        text = "";
        stepX = 0;
        stepY = 0;
        // speed and maxStep both start at 4, and the sprite starts mirrored.
        speed = maxStep = 4;
        moveState = 0;
        mirror = MIRRORED;
    }

    public void render(Graphics g) {
    }

    /**
     * Returns true when the move is refused, with the step zeroed, and false when the step is
     * stored. moveState -1 freezes the sprite. States other than 10 and 2 are reset to 0, so only
     * 0 and 1 can move, and an accepted move sets the state to 1.
     */
    public final boolean tryMove(int dx, int dy) {
        if (moveState == -1) {
            stepX = 0;
            stepY = 0;
            return true;
        }
        if (moveState != 10 && moveState != 2) {
            moveState = 0;
        }
        if (moveState != 0 && moveState != 1) {
            stepX = 0;
            stepY = 0;
            return true;
        }
        moveState = 1;
        int px = posX;
        int py = posY;
        // Animals test walkability from their target point rather than their drawn position.
        if (this instanceof AnimalBase) {
            px = targetX;
            py = targetY;
        }
        if (!GameState.isWalkable(px + dx, py + dy)) {
            stepX = 0;
            stepY = 0;
            return true;
        } else {
            stepX = dx;
            stepY = dy;
            return false;
        }
    }
}
