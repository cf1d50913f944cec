/*
 * Soft button drawn as frame 11 of the farm icon sheet; label and action go to SoftButton.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

final class ExitIconItem extends SoftButton {
    ExitIconItem(Farm farm, String label, Action action) {
        super(label, action);
    }

    @Override
    public final void paint(Graphics g, int x, int y) {
        Farm.iconSheet.drawFrame(11, x, y, 0, 3, g);
    }
}
