/*
 * Soft button that paints an avatar preview at its cell position: the base body part always, plus
 * the part chosen by this item's index layered on top when a map view exists.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

final class AvatarItem extends SoftButton {

    private final int index;

    AvatarItem(ParkScreen owner, String label, Action action, int index) {
        super(label, action);
        this.index = index;
    }

    public final void paint(Graphics g, int x, int y) {
        ItemTemplate body = Bootstrap.parts[0];
        // The part's first-frame offsets shift the image from the shared anchor at (x + 2, y +
        // 21), so the layered parts line up with the body.
        body.drawImage(g, x + 2 + body.offsetX[0], y + 21 + body.offsetY[0], 0);
        // Selectable parts start at Bootstrap.parts[4], so index 0 draws parts[4] and index 2
        // draws parts[6].
        ItemTemplate layer = Bootstrap.parts[this.index + 4];
        if (GameCanvas.mapView != null) {
            layer.drawImage(g, x + 2 + layer.offsetX[0], y + 21 + layer.offsetY[0], 0);
        }
    }
}
