package bpsm.game2;

/**
 * The name some files give the text styles: the same styles.
 */
public final class BitmapFont {
    public static final Fonts nameFont = Fonts.nameFont;
    public static final Fonts numberFont = Fonts.numberFont;
}
