/*
 * Holds one sprite definition's fields and draws its parts and frames from the shared ImageTable
 * regions.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

public final class SpriteDef {
    public byte type;
    public byte group;
    public byte layer;
    public byte flags;
    public String label;
    public short spriteId;
    public short overrideIndex;
    public short overridePalette;
    public short partIndex;
    public int[] palette = new int[2];
    public short[] frames;
    public byte[] offsetX;
    public byte[] offsetY;

    public final void drawPart(Graphics g, int x, int y, int w) {
        ImageTable.parts[this.partIndex].draw(g, x, y, 0);
    }

    /**
     * Draws frame frameIdx from the ImageTable region listed in frames. An overrideIndex other
     * than -1 swaps in overridePalette's image but keeps the region's rectangle. w is only
     * compared with ScreenBase.maxState to choose the shifted x: with offsetX 3, width 10 and x
     * 100, the frame lands at 103 normally and at 100+3-16=87 when w equals maxState. drawRegion
     * always gets transform 0.
     */
    public final void drawFrame(Graphics g, int frameIdx, int x, int y, int w) {
        ImageRegion fr = ImageTable.parts[this.frames[frameIdx]];
        short imageId = fr.imageId;
        if (this.overrideIndex != -1) {
            imageId = this.overridePalette;
        }

        // a mirrored frame is shifted so its offset is measured from the other edge
        g.drawRegion(ImageTable.imageAt(imageId).image, fr.srcX, fr.srcY, fr.width, fr.height, w, x + this.offsetX[frameIdx] - (w == ScreenBase.maxState ? (this.offsetX[frameIdx] << 1) + fr.width : 0), y + this.offsetY[frameIdx], 0);
    }
}
