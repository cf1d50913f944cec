/*
 * Holds one item's data and draws its frames. A frame number is looked up in frameIndices, which
 * picks an ImageRegion in ResetHelper.frames. That region is cut from ResetHelper.images and drawn
 * at the given point and anchor. draw, paint and paintIcon all just call drawFrame.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

public final class CropInfo {
    public short id;
    public String name;
    public String label;
    public byte[] data;
    public short[] offsets = new short[2];
    /**
     * prices is the same array object as offsets, so writing through either name changes both.
     */
    public short[] prices = offsets;
    public short width;
    public short height;
    public short originX;
    public short originY;
    public short[] frameIndices;

    /**
     * frameID indexes frameIndices, which points into ResetHelper.frames. The region is drawn with
     * transform 0, meaning no rotation or mirroring.
     */
    public final void drawFrame(Graphics graphic, int frameID, int x, int y, int anchor) {//Vẽ một sprite
        ImageRegion region = ResetHelper.frames[this.frameIndices[frameID]];
        graphic.drawRegion(ResetHelper.images[region.imageId], region.srcX,
                region.srcY, region.width, region.height, 0,
                x, y, anchor);
    }

    public final void draw(Graphics graphic, int frameID, int x, int y, int anchor) {
        drawFrame(graphic, frameID, x, y, anchor);
    }

    public final void paint(Graphics graphic, int frameID, int x, int y, int anchor) {
        drawFrame(graphic, frameID, x, y, anchor);
    }

    public final void paintIcon(Graphics graphic, int frameID, int x, int y, int anchor) {
        drawFrame(graphic, frameID, x, y, anchor);
    }
}
