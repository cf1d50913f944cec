/*
 * Draws one rectangle of a registered image, looked up by imageId on every draw, with no
 * transform. flags is not read here.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

public final class ImageRegion
{
    public short flags;
    public short imageId;
    public short srcX;
    public short srcY;
    public byte width;
    public byte height;

    public final void draw( Graphics g, int x, int y, int anchor )
    {
        ImageData imageData = Bootstrap.getImageData( imageId );

        g.drawRegion( imageData.image, srcX, srcY, width, height, 0, x, y, anchor );
    }
}
