/*
 * Sprite that counts update calls and, once it has passed 40, clears both actors' wait, sets their
 * mode to 4 and weapon to 20, and removes itself from GameState.effects. render cycles a two-frame
 * animation, but only while the sprite overlaps the camera view horizontally. The shared sprite
 * sheet is loaded from the archive the first time an instance is built.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class HitEffect extends Sprite
{

    private static SpriteSheet icon;
    private Actor left;
    private Actor right;
    private int age;
    private int frame;

    public HitEffect(Actor l, Actor r, int x, int y)
    {
        super(0, x, y, 50);
        frame = 0;
        left = l;
        right = r;
        // The static icon is loaded only by the first instance and reused by later ones.
        if(icon == null)
        {
            ResourceArchive.load("/effect.av");
            icon = new SpriteSheet(ResourceArchive.getImage("hit"), 50, 48);
            ResourceArchive.unload();
        }
    }

    public void update()
    {
        if(age > 40)
        {
            left.clearWait(0);
            right.clearWait(0);
            left.setMode((byte)4);
            right.setMode((byte)4);
            left.setWeapon(20);
            right.setWeapon(20);
            GameState.effects.removeElement(this);
        }
        age++;
    }

    public void render(Graphics g)
    {
        // A render skipped off screen does not advance frame, so the animation pauses until the
        // sprite is visible again.
        if(posX + width / 2 < Camera.viewX || posX - width / 2 > Camera.viewX + GameCanvas.screenWidth)
            return;
        // frame counts 0 to 9, and frame / 5 picks sheet frame 0 or 1, each shown for 5 renders.
        if(frame >= 10)
            frame = 0;
        icon.drawFrame(frame / 5, posX - 10, posY, 0, 33, g);
        frame++;
    }

    static 
    {
        icon = null;
    }
}
