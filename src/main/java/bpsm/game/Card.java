package bpsm.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One playing card. value encodes rank = value / 4 and suit = value % 4; -1 is an empty slot.
 * Cards are drawn with their bottom-right corner at x, y. A card moving to targetX, targetY gets
 * there through getOwner, called once a frame.
 */
public final class Card {
    private static final String[] RANKS_FROM_THREE = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
    private static final String[] RANKS_FROM_ACE = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    private static final String[] SUITS = {"\u2660", "\u2663", "\u2666", "\u2665"};
    private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public byte value;
    /** The same value as value. */
    public byte id;
    /** Meld the card belongs to; 0 = none. */
    public byte group;
    public boolean selected;
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    /** Ranks run from the ace (Phỏm) instead of from the three (Tiến lên). */
    private boolean aceLow;

    public Card(byte value) {
        this.value = this.id = value;
    }

    public Card(byte value, boolean aceLow) {
        this.value = this.id = value;
        this.aceLow = aceLow;
    }

    /**
     * Card faces are drawn, not loaded from images, so there is nothing to prepare.
     */
    public static void reset() {
    }

    /**
     * Moves the card half way to its target. Returns -1 once it is there, otherwise 0.
     */
    public final int getOwner() {
        int dx = (targetX - x) / 2;
        int dy = (targetY - y) / 2;
        if (dx == 0 && dy == 0) {
            x = targetX;
            y = targetY;
            return -1;
        }
        x += dx;
        y += dy;
        return 0;
    }

    public final void drawSmall(Graphics g) {
        paint(g, 18, 24, 18);
    }

    /**
     * The card is covered by the next one except for its left edge.
     */
    public final void drawNormal(Graphics g) {
        paint(g, 27, 36, 12);
    }

    public final void drawLarge(Graphics g) {
        paint(g, 27, 36, 27);
    }

    public final void paintSmall(Graphics g) {
        drawSmall(g);
    }

    public final void paintAlt(Graphics g) {
        drawNormal(g);
    }

    public final void paintLarge(Graphics g) {
        drawLarge(g);
    }

    private void paint(Graphics g, int w, int h, int visible) {
        if (value == -1) {
            return;
        }
        int left = x - w;
        int top = y - h;
        g.setColor(0xffffff);
        g.fillRect(left, top, visible, h);
        g.setColor(selected ? 0xff0000 : 0x000000);
        g.drawRect(left, top, w - 1, h - 1);
        int suit = value % 4;
        g.setColor(suit < 2 ? 0x000000 : 0xcc0000);
        g.setFont(FONT);
        String rank = aceLow ? RANKS_FROM_ACE[value / 4] : RANKS_FROM_THREE[value / 4];
        g.drawString(rank, left + 2, top + 1, Graphics.TOP | Graphics.LEFT);
        g.drawString(SUITS[suit], left + 2, top + 1 + FONT.getHeight(), Graphics.TOP | Graphics.LEFT);
    }
}
