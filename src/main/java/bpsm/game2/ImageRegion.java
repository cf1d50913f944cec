/*
 * A rectangle cut from one image of the sprite tables, drawn unflipped at a point with a given
 * anchor.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

public final class ImageRegion
{
  public short frameId;
  public short imageId;
  public short srcX;
  public short srcY;
  public byte width;
  public byte height;
  
  public final void draw(Graphics g, int x, int y, int anchor)
  {
    g.drawRegion(Sprites.imageAt(imageId).image, srcX, srcY, width, height, 0, x, y, anchor);
  }
}
