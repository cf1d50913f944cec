/*
 * Grid button for one crop type. It draws that crop's icon frame and, while the grid cursor is on
 * its index, replaces ItemGridScreen's message lines with the crop's name and hours, its price,
 * its income and the farm account balance.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

final class CropDetailItem extends SoftButton {
    private final int cropIndex;

    CropDetailItem(Farm farm, String label, Action action, int index) {
        super(label, action);
        this.cropIndex = index;
    }

    @Override
    public final void paint(Graphics g, int x, int y) {
        // Frame 7 is drawn 12 pixels right of and below the cell origin, with anchor 3.
        Board.cropFrames[cropIndex].drawFrame(g, 7, x + 12, y + 12, 3);
    }

    @Override
    public final void update() {
        // Only the button under the cursor writes messages, so the list always describes the
        // highlighted crop.
        if (cropIndex == ItemGridScreen.cursor) {
            ItemGridScreen.messages.removeAllElements();
            ItemGridScreen.addMessage(new StringBuffer(String.valueOf(Board.cropFrames[cropIndex].label)).append("(").append(Board.cropFrames[cropIndex].width).append(" Giờ").append(")").toString());
            ItemGridScreen.addMessage(new StringBuffer("Giá: ").append(GameCanvas.formatPrice(Board.cropFrames[cropIndex].offsets[0], Board.cropFrames[cropIndex].offsets[1])).toString());
            // Income is dx times dy; for example dx 5 and dy 20 are shown as the formatted amount
            // 100.
            ItemGridScreen.addMessage(new StringBuffer("Thu nhập: ").append(GameCanvas.formatMoney(Board.cropFrames[cropIndex].dx * Board.cropFrames[cropIndex].dy)).toString());
            // The balance comes from slot 1 of the midlet's config values.
            ItemGridScreen.addMessage(new StringBuffer("TK Nông trại: ").append(GameCanvas.formatMoney(GameMidlet.config.values[1])).toString());
        }
    }
}
