package bpsm.game;

import javax.microedition.lcdui.Graphics;

/**
 * A sprite pose made of ImageRegion sub-frames, stored as parallel
 * arrays of frame index and position offset.
 */
public final class ItemTemplate {
    public byte id;
    public byte speed;
    public byte loopMode;
    public byte flags;
    public String label;
    public short width;
    public short height;
    public short baseImage;
    public short imageIndex;
    public int[] prices = new int[2];
    /** Indices into Sprites.frames[] for each sub-frame */
    public short[] frameIndices;
    /** Per-sub-frame X offset added to the pose origin */
    public byte[] offsetX;
    /** Per-sub-frame Y offset added to the pose origin */
    public byte[] offsetY;

    /**
     * Draw the sprite frame stored at imageIndex.
     */
    public final void drawImage(Graphics g, int x, int y, int anchor) {
        // Draws the single frame at imageIndex with anchor 0.
        Sprites.frames[imageIndex].draw(g, x, y, 0);
    }

    /**
     * Draw one sub-frame of this pose, mirroring its X offset when
     * the transform flips the image.
     */
    public final void drawFrame(Graphics g, int subIndex, int x, int y, int transform) {
        ImageRegion subFrame = Sprites.frames[frameIndices[subIndex]];
        short imgId = subFrame.imageId;
        // When height is not -1, the pose's baseImage sheet replaces the sub-frame's own sheet.
        // The source rectangle still comes from the sub-frame.
        if (height != -1) {
            imgId = baseImage;
        }
        g.drawRegion(
            Sprites.getSheet(imgId).image,
            subFrame.srcX,
            subFrame.srcY,
            subFrame.width,
            subFrame.height,
            transform,
            x + offsetX[subIndex] - (transform == MovableSprite.MIRRORED ? (offsetX[subIndex] << 1) + subFrame.width : 0),
            y + offsetY[subIndex],
            0
        );
    }
}
