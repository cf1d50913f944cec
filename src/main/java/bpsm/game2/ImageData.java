package bpsm.game2;

import javax.microedition.lcdui.Image;

/**
 * One image of the sprite tables, looked up by its id.
 */
public final class ImageData {
    public Image image;
}
