/*
 * A Body that fills a rectangle in its color at the inherited posX and posY; render does not read
 * the x, y and alpha fields.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

public final class FilledRect extends Body
{
    public int x;
    public int y;
    private int width;
    private int height;
    public int color;
    public int alpha;

    public FilledRect()
    {
        // With this constructor width and height stay 0, so render fills nothing.
        color = 0;
        return;
    }

    public FilledRect(int x, int y, int w, int h)
    {
        color = 0;
        // The position goes into the inherited posX and posY, not into this class's x and y
        // fields.
        posX = x;
        posY = y;
        width = w;
        height = h;
    }

    public void render(Graphics g)
    {
        g.setColor(color);
        g.fillRect(posX, posY, width, height);
    }
}
