package bpsm.game2;

/**
 * The name some files give the text styles: the same styles.
 */
public final class FontRenderer {
    public static final Fonts regular = Fonts.regular;
    public static final Fonts bold = Fonts.bold;
}
