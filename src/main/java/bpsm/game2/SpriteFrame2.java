package bpsm.game2;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame2
{
  public short id;
  public short textureId;
  public short textureOffX;
  public short textureOffY;
  public byte width;
  public byte height;
  
  public final void draw(Graphics g, int x, int y, int anchor)
  {
    g.drawRegion(ImageTable.get(textureId).image, textureOffX, textureOffY, width, height, 0, x, y, anchor);
  }
}
