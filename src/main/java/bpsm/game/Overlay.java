/*
 * Base for drawable layers: subclasses paint, and onShow is an optional no-op hook.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

public abstract class Overlay {
    public abstract void paint(Graphics g);

    public void onShow() {
    }
}
