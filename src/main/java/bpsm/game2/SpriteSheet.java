package bpsm.game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet {

    /** Frame width */
    public int frameWidth;

    /** Frame height */
    public int frameHeight;

    /** Number of rows in the sheet */
    private int rowCount;

    /** Underlying image */
    private Image image;

    /**
     * Creates a sprite sheet from an image.
     * @param image source image
     * @param frameWidth width of each frame
     * @param frameHeight height of each frame
     */
    public SpriteSheet(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // Integer division ignores a partial bottom row, e.g. a 70 px image with 32 px frames has
        // 2 rows. A frameHeight of zero throws.
        this.rowCount = image.getHeight() / frameHeight;
    }

    /**
     * Draw the frame of a specific row.
     * @param row row index
     * @param drawX screen x
     * @param drawY screen y
     * @param transform region transform
     * @param anchor anchor alignment
     * @param g graphics context
     */
    public final void drawFrame(int row, int drawX, int drawY, int transform, int anchor, Graphics g) {
        // Rows out of range draw nothing instead of throwing.
        if (row < 0 || row >= rowCount) {
            return;
        }
        // Only column 0 is used. Row r starts at y = r * frameHeight.
        g.drawRegion(image, 0, row * frameHeight, frameWidth, frameHeight,
                     transform, drawX, drawY, anchor);
    }

    /**
     * Draw a frame-sized tile from the sheet, centered on the given point.
     * @param srcX source x offset
     * @param srcY source y offset
     * @param drawX screen x
     * @param drawY screen y
     * @param w unused
     * @param h unused
     * @param g graphics context
     */
    public final void drawTile(int srcX, int srcY, int drawX, int drawY, int w, int h, Graphics g) {
        // w and h are ignored, and the frame size is always used. The source rectangle must lie
        // inside the image, or drawRegion throws.
        g.drawRegion(image, srcX, srcY, frameWidth, frameHeight,
                     0, drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Draw the frame of a row with a transform, anchored at its top-left corner.
     * @param row row index
     * @param drawX screen x
     * @param drawY screen y
     * @param transform region transform
     * @param g graphics context
     */
    public final void drawRow(int row, int drawX, int drawY, int transform, Graphics g) {
        if (row < 0 || row >= rowCount) {
            return;
        }
        // Anchor 0 is treated as top-left, unlike the centred anchor in drawTile.
        g.drawRegion(image, 0, row * frameHeight, frameWidth, frameHeight,
                     transform, drawX, drawY, 0);
    }

    public final void paintFrame(int row, int drawX, int drawY, int transform, int anchor, Graphics g) {
        drawFrame(row, drawX, drawY, transform, anchor, g);
    }

    public final void drawFrameAnchored(int row, int drawX, int drawY, int transform, int anchor, Graphics g) {
        drawFrame(row, drawX, drawY, transform, anchor, g);
    }

    public final void drawFrame(int row, int drawX, int drawY, int transform, Graphics g) {
        drawRow(row, drawX, drawY, transform, g);
    }

    public final void drawTile(int row, int drawX, int drawY, int transform, Graphics g) {
        drawRow(row, drawX, drawY, transform, g);
    }
}
