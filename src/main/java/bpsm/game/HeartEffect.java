/*
 * Heart that floats up between two actors. The constructor calls setWeapon(107) on both, and
 * update moves the heart upward and sideways. After 51 updates it clears both actors' waits, sets
 * their weapon back to 12 and removes itself from GameState.effects.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class HeartEffect extends Sprite {

    public HeartEffect(Actor actorA, Actor actorB, int id, int x, int y) {
        super(0, x - 20, y - 20, 10);
        ownerA = actorA;
        ownerB = actorB;
        // The sheet is static, loaded from the effect archive once and shared by every instance;
        // the archive is unloaded right after.
        if (heartSprite == null) {
            ResourceArchive.load("/effect.av");
            heartSprite = new SpriteSheet(ResourceArchive.getImage("heart"), 11, 10);
            ResourceArchive.unload();
        }
        actorA.setWeapon(107);
        actorB.setWeapon(107);
        // Shifts 5 pixels toward actorA's facing side.
        if (actorA.mirror == 0) {
            super.posX += 5;
        } else {
            super.posX -= 5;
        }
    }

    /**
     * lifeTicks falls by one per call and doubles as the upward offset in render. wobble
     * overshoots wobbleMax by one before turning, and the swing narrows each time it turns back
     * right, so its extremes run 7, -7, 6, -6. The effect ends on the 51st call, when lifeTicks
     * reaches -51.
     */
    public final void update() {
        lifeTicks--;
        wobble += wobbleDir;
        if (wobble > wobbleMax && wobbleDir == 1) {
            wobbleDir = -1;
        }
        if (wobble < -wobbleMax && wobbleDir == -1) {
            wobbleDir = 1;
            wobbleMax--;
        }
        if (lifeTicks < -50) {
            ownerA.clearWait(0);
            ownerB.clearWait(0);
            ownerA.setWeapon(12);
            ownerB.setWeapon(12);
            GameState.effects.removeElement(this);
        }
    }

    public final void render(Graphics g) {
        // Culled only horizontally, against a 20-pixel width.
        if (super.posX + 20 < Camera.viewX || super.posX > Camera.viewX + GameCanvas.screenWidth) {
            return;
        }
        // frame runs from 0 to 5, so each of the two sheet frames shows for three renders.
        if (frame >= 6) {
            frame = 0;
        }
        heartSprite.drawFrameScaled(frame / 3, super.posX + wobble, super.posY + lifeTicks, 0, g);
        frame++;
    }

    private static SpriteSheet heartSprite;
    private Actor ownerA;
    private Actor ownerB;
    private int frame = 0;
    private int lifeTicks = 0;
    private int wobble = 0;
    private int wobbleDir = 1;
    private int wobbleMax = 6;
}
