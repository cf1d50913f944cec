/*
 * Wraps an image holding frames stacked in a single vertical column, each frameWidth by
 * frameHeight, so frame i starts at y = i * frameHeight. drawFrame with an anchor argument draws
 * one frame at that anchor. drawFrameScaled, and the drawFrame, draw and drawIcon overloads that
 * call it, do the same with anchor 0. drawFrameAt copies a frame-sized region from any source
 * point.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet {

    private Image image;
    public int frameWidth;
    public int frameHeight;
    private int frameCount;

    public SpriteSheet(Image image, int width, int height) {
        this.image = image;
        this.frameWidth = width;
        this.frameHeight = height;
        // The frame count is the image height divided by the frame height, rounded down; for
        // example, a 100-pixel image with 32-pixel frames has 3 frames, and its last 4 rows are
        // never drawn. A height of 0 throws ArithmeticException.
        this.frameCount = image.getHeight() / height;
    }

    public final void drawFrameScaled(int index, int x, int y, int transform, Graphics g) {
        // An index outside 0 to frameCount - 1 draws nothing rather than reading outside the
        // image.
        if (index >= 0 && index < this.frameCount) {
            g.drawRegion(this.image, 0, this.frameHeight * index, this.frameWidth, this.frameHeight, transform, x, y, 0);
        }
    }

    public final void drawFrame(int index, int x, int y, int transform, int anchor, Graphics g) {
        if (index >= 0 && index < this.frameCount) {
            g.drawRegion(this.image, 0, index * this.frameHeight, this.frameWidth, this.frameHeight, transform, x, y, anchor);
        }
    }

    public final void drawFrameAt(int srcX, int srcY, int x, int y, int c, int d, Graphics g) {
        // Draws a frame-sized region from (srcX, srcY), untransformed and centred on (x, y):
        // anchor 3 is HCENTER | VCENTER.
        g.drawRegion(this.image, srcX, srcY, this.frameWidth, this.frameHeight, 0, x, y, 3);
    }

    public final void drawFrame(int index, int x, int y, int transform, Graphics g) {
        drawFrameScaled(index, x, y, transform, g);
    }

    public final void draw(int index, int x, int y, int transform, Graphics g) {
        drawFrameScaled(index, x, y, transform, g);
    }

    public final void drawIcon(int index, int x, int y, int transform, Graphics g) {
        drawFrameScaled(index, x, y, transform, g);
    }
}
