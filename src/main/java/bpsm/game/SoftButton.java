package bpsm.game;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled command: a soft key, a menu entry or a dialog choice. Subclasses draw an icon in
 * paint and refresh the shop details in update.
 */
public class SoftButton {
    public String label;
    public Action action;

    public SoftButton(String label, Action action) {
        this.label = label;
        this.action = action;
    }

    public void paint(Graphics g, int x, int y) {
    }

    public void update() {
    }
}
