package bpsm.game2;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled soft key or menu entry with the action it runs. Subclasses draw an icon in paint and
 * refresh themselves in update.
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

    public final void drawAt(Graphics g, int x, int y) {
        paint(g, x, y);
    }

    public void update() {
    }
}
