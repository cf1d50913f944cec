package bpsm.game;

import javax.microedition.lcdui.Image;

/**
 * One image of the sprite registry, found by its id.
 */
public final class ImageData {
    public Image image;
}
