/*
 * Base for drawable layers: subclasses must implement render, and tick does nothing by default.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

public abstract class GameLayer {
    public void tick() {
    }

    public abstract void render(Graphics g);
}
