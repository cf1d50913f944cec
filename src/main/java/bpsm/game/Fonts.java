/*
 * Pairs a system font with a fill colour and an optional outline colour, and draws, measures and
 * wraps text in that look. The static fields are shared looks, and many names point to the same
 * object, so changing one constructor call changes every alias of it. drawString stamps the
 * outline first and the fill on top. wrapText measures with the same font through stringWidth and
 * cuts the text with split, so a wrapped line fits when drawn. split and replaceTag are static
 * string helpers that use no font.
 */
package bpsm.game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The text looks of the game over the device fonts, and the string helpers. Anchor 0 is left, 1
 * right and 2 centred, always from the top. Text drawn over the map gets a dark border.
 */
public final class Fonts {
    /**
     * Colours are 0xRRGGBB for Graphics.setColor, and a border of -1 means the text is drawn with
     * no outline.
     */
    public static final Fonts regular = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000, -1);
    public static final Fonts textFont = regular;
    public static final Fonts tiny = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF, 0x000000);
    public static final Fonts small = tiny;
    public static final Fonts font = regular;
    public static final Fonts normal = regular;
    public static final Fonts bold = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF, 0x000000);
    public static final Fonts softkey = bold;
    public static final Fonts menuFont = bold;
    public static final Fonts smallFont = bold;
    public static final Fonts title = bold;
    public static final Fonts titleFont = bold;
    public static final Fonts nameFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFF00, 0x000000);
    public static final Fonts tableFont = nameFont;
    public static final Fonts avatars = nameFont;
    public static final Fonts timerFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFF00, 0x000000);
    public static final Fonts digits = timerFont;
    public static final Fonts badgeFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF, -1);
    public static final Fonts medium = new Fonts(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xFFFF00, 0x000000);
    public static final Fonts large = new Fonts(Font.STYLE_BOLD, Font.SIZE_LARGE, 0xFFFFFF, 0x000000);

    private final Font face;
    private final int color;
    private final int border;

    /**
     * The constructor is private, so these static fields are the only looks, and each always uses
     * the system face.
     */
    private Fonts(int style, int size, int color, int border) {
        this.face = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
        this.border = border;
    }

    public final void drawString(Graphics g, String text, int x, int y, int anchor) {
        // Any anchor other than 1 or 2 falls back to left.
        int a = Graphics.TOP | (anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT);
        g.setFont(face);
        // The outline is four copies shifted one pixel left, right, up and down, drawn before the
        // fill so the fill covers their middle.
        if (border != -1) {
            g.setColor(border);
            g.drawString(text, x - 1, y, a);
            g.drawString(text, x + 1, y, a);
            g.drawString(text, x, y - 1, a);
            g.drawString(text, x, y + 1, a);
        }
        // This colour stays set on g after the call returns.
        g.setColor(color);
        g.drawString(text, x, y, a);
    }

    public final int stringWidth(String text) {
        return face.stringWidth(text);
    }

    public final int getHeight() {
        return face.getHeight();
    }

    /**
     * Breaks at spaces and newlines so that each line fits maxWidth; a word longer than that
     * stands on its own line.
     */
    public final String[] wrapText(String text, int maxWidth) {
        Vector lines = new Vector();
        // Each newline forces a break, and an empty paragraph becomes an empty line because split
        // returns one empty string for it.
        String[] paragraphs = split(text, "\n");
        for (int i = 0; i < paragraphs.length; ++i) {
            String[] words = split(paragraphs[i], " ");
            String line = words[0];
            for (int j = 1; j < words.length; ++j) {
                String longer = new StringBuffer(line).append(' ').append(words[j]).toString();
                // With maxWidth 50, if "aa bb" measures 40 and "aa bb cc" measures 60, then "aa
                // bb" is stored and "cc" starts the next line.
                if (stringWidth(longer) > maxWidth) {
                    lines.addElement(line);
                    line = words[j];
                } else {
                    line = longer;
                }
            }
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * The separator is matched literally and empty pieces are kept, so split("a,,b,", ",") gives
     * "a", "", "b" and "".
     */
    public static String[] split(String text, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int at;
        while ((at = text.indexOf(separator, start)) != -1) {
            parts.addElement(text.substring(start, at));
            // The search resumes past the whole separator, so a separator of several characters is
            // never matched twice.
            start = at + separator.length();
        }
        // This is the text after the last separator, or the whole text when there is none.
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /**
     * Puts value in place of every tag in text.
     */
    public static String replaceTag(String text, String tag, String value) {
        StringBuffer result = new StringBuffer();
        int start = 0;
        int at;
        // Tags are found left to right without overlap, and the search runs in text, not in the
        // result, so an inserted value is never replaced again; replaceTag("x%sy%s", "%s", "1")
        // gives "x1y1".
        while ((at = text.indexOf(tag, start)) != -1) {
            result.append(text.substring(start, at)).append(value);
            start = at + tag.length();
        }
        return result.append(text.substring(start)).toString();
    }
}
