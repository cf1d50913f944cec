/*
 * Draws and measures text in fixed styles. Each instance pairs a small system font with a colour,
 * and the many static fields are aliases that share three instances. drawString turns an alignment
 * code into an MIDP anchor, draws a black one-pixel outline for bold faces, then draws the text in
 * its own colour. wrap cuts text at line breaks and then spaces using the static split helper, and
 * fills lines greedily by stringWidth. Instances never change after construction.
 */
package bpsm.game2;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's text styles, drawn with the device font in a fixed colour, the bold ones with a dark
 * border. Alignment 0 is left, 1 right and 2 centred on x; y is the top of the text.
 */
public final class Fonts {
    /**
     * The plain black style; every alias down to mainFont is this same object.
     */
    public static final Fonts normal = new Fonts(Font.STYLE_PLAIN, 0x000000);
    public static final Fonts primary = normal;
    public static final Fonts regular = normal;
    public static final Fonts font = normal;
    public static final Fonts plainFont = normal;
    public static final Fonts infoFont = normal;
    public static final Fonts listFont = normal;
    public static final Fonts labelFont = normal;
    public static final Fonts menuFont = normal;
    public static final Fonts textFont = normal;
    public static final Fonts small = normal;
    public static final Fonts smallFont = normal;
    public static final Fonts mainFont = normal;
    /**
     * The white bold style; bold faces get the outline, so the white text stays readable on light
     * backgrounds.
     */
    public static final Fonts bold = new Fonts(Font.STYLE_BOLD, 0xFFFFFF);
    public static final Fonts secondary = bold;
    public static final Fonts medium = bold;
    public static final Fonts title = bold;
    public static final Fonts nameFont = bold;
    /**
     * A second bold style in yellow, shared by the number-like aliases below.
     */
    public static final Fonts boldFont = new Fonts(Font.STYLE_BOLD, 0xFFFF00);
    public static final Fonts highlight = boldFont;
    public static final Fonts moneyFont = boldFont;
    public static final Fonts numberFont = boldFont;
    public static final Fonts timerFont = boldFont;
    public static final Fonts countFont = boldFont;

    private final Font face;
    private final int color;

    private Fonts(int style, int color) {
        // Every style uses the small system face, so getHeight is the same for all three.
        this.face = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
        this.color = color;
    }

    public final void drawString(Graphics g, String text, int x, int y, int align) {
        // Any alignment other than 1 or 2, including negative values, falls back to left.
        int anchor = Graphics.LEFT | Graphics.TOP;
        if (align == 1) {
            anchor = Graphics.RIGHT | Graphics.TOP;
        } else if (align == 2) {
            anchor = Graphics.HCENTER | Graphics.TOP;
        }
        g.setFont(face);
        // The outline is drawn at four one-pixel offsets before the main pass, so the coloured
        // text lands on top of it.
        if (face.isBold()) {
            g.setColor(0x000000);
            g.drawString(text, x - 1, y, anchor);
            g.drawString(text, x + 1, y, anchor);
            g.drawString(text, x, y - 1, anchor);
            g.drawString(text, x, y + 1, anchor);
        }
        // The colour must be set after the outline, because the outline left the graphics colour
        // black.
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    public final void drawText(Graphics g, String text, int x, int y, int align) {
        drawString(g, text, x, y, align);
    }

    public final int stringWidth(String text) {
        return face.stringWidth(text);
    }

    public final int measureText(String text) {
        return stringWidth(text);
    }

    public final int getHeight() {
        return face.getHeight();
    }

    /**
     * Breaks the text into lines no wider than width, at spaces and at line breaks. A word
     * wider than the line stands on a line of its own.
     */
    public final String[] wrap(String text, int width) {
        Vector lines = new Vector();
        String[] paragraphs = split(text, "\n");
        for (int i = 0; i < paragraphs.length; i++) {
            String[] words = split(paragraphs[i], " ");
            StringBuffer line = new StringBuffer();
            for (int j = 0; j < words.length; j++) {
                // The width test runs only on a non-empty line, so a line's first word is always
                // placed even if it is too wide. For example, with width 50 and "ab cd" measuring
                // 60, "ab" is flushed and "cd" starts the next line.
                if (line.length() > 0 && stringWidth(new StringBuffer(line.toString()).append(' ').append(words[j]).toString()) > width) {
                    lines.addElement(line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(words[j]);
            }
            // Every paragraph adds at least one line, so two line breaks in a row give an empty
            // line.
            lines.addElement(line.toString());
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public final String[] wrapText(String text, int width) {
        return wrap(text, width);
    }

    public static String[] split(String text, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int index;
        // Adjacent separators give empty parts: split("a  b", " ") yields "a", "", "b".
        while ((index = text.indexOf(separator, start)) >= 0) {
            parts.addElement(text.substring(start, index));
            start = index + separator.length();
        }
        // The remainder after the last separator is always added, so the result has at least one
        // element.
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    public static String replace(String text, String from, String to) {
        StringBuffer result = new StringBuffer();
        int start = 0;
        int index;
        // Matches are replaced left to right without overlap: replace("aaa", "aa", "b") gives
        // "ba".
        while ((index = text.indexOf(from, start)) >= 0) {
            result.append(text.substring(start, index)).append(to);
            start = index + from.length();
        }
        result.append(text.substring(start));
        return result.toString();
    }
}
