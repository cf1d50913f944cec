/*
 * Soft button drawn as the farm's single icon image, with anchor 3.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

final class ImageItem extends SoftButton {
    ImageItem(Farm farm, String label, Action action) {
        super(label, action);
    }

    @Override
    public final void paint(Graphics g, int x, int y) {
        g.drawImage(Farm.iconImage, x, y, 3);
    }
}
