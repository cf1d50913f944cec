/*
 * Soft button drawn as frame 10 of the farm icon sheet.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

final class RefreshIconItem extends SoftButton {
    RefreshIconItem(Farm farm, String label, Action action) {
        super(label, action);
    }

    @Override
    public final void paint(Graphics g, int x, int y) {
        Farm.iconSheet.drawFrame(10, x, y, 0, 3, g);
    }
}
