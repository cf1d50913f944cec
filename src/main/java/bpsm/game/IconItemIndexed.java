/*
 * Soft button whose icon is the frame of the farm icon sheet chosen by the index given at
 * construction.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

final class IconItemIndexed extends SoftButton {
    private final int index;

    IconItemIndexed(Farm farm, String label, Action action, int index) {
        super(label, action);
        this.index = index;
    }

    @Override
    public final void paint(Graphics g, int x, int y) {
        Farm.iconSheet.drawFrame(index, x, y, 0, 3, g);
    }
}
