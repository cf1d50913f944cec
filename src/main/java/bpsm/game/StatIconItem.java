/*
 * Soft button drawn as the frame of ItemPicker's command icon sheet chosen by the stored index.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

final class StatIconItem extends SoftButton {
    private final int index;

    StatIconItem(ItemPicker picker, String label, Action action, int index) {
        super(label, action);
        this.index = index;
    }

    @Override
    public final void paint(Graphics g, int x, int y) {
        ItemPicker.commandIcon.drawFrame(index, x, y, 0, 3, g);
    }
}
