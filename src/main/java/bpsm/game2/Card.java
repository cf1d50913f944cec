package bpsm.game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One playing card. value / 4 is the rank and value % 4 the suit (spades, clubs, diamonds,
 * hearts); -1 is an empty slot, drawn face down. Tiến lên ranks run 3 to 2, so value 0 is the
 * three of spades; Phỏm cards (made with the flag set) run ace to king. A card is drawn with its
 * bottom-right corner at x, y.
 */
public final class Card {
    private static final String[] TIENLEN_RANKS = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
    private static final String[] PHOM_RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    private static final int LARGE_W = 27;
    private static final int LARGE_H = 36;
    private static final int SMALL_W = 18;
    private static final int SMALL_H = 24;
    // Width left showing when a card lies under the next one.
    private static final int STRIP_W = 12;

    // Faces drawn once by init(), indexed by value, then one for Phỏm order; index 52 is the back.
    private static Image[][] largeFaces;
    private static Image[][] smallFaces;

    public byte value;
    // Meld number of the card, 0 when it is in none.
    public byte group;
    public boolean selected;
    public int x;
    public int y;
    public int baseX;
    public int baseY;
    private boolean phom;

    public Card(byte value) {
        this.value = value;
    }

    public Card(byte value, boolean phom) {
        this.value = value;
        this.phom = phom;
    }

    /**
     * Draws the faces of every card in both sizes and both rank orders, once.
     */
    public static void init() {
        if (largeFaces != null) {
            return;
        }
        largeFaces = new Image[2][53];
        smallFaces = new Image[2][53];
        for (int order = 0; order < 2; order++) {
            for (int v = 0; v <= 52; v++) {
                largeFaces[order][v] = makeFace(v, order == 1, LARGE_W, LARGE_H);
                smallFaces[order][v] = makeFace(v, order == 1, SMALL_W, SMALL_H);
            }
        }
    }

    private static Image makeFace(int v, boolean phom, int w, int h) {
        Image image = Image.createImage(w, h);
        Graphics g = image.getGraphics();
        if (v == 52) {
            g.setColor(0x1E3C8C);
            g.fillRect(0, 0, w, h);
            g.setColor(0xFFFFFF);
            g.drawRect(2, 2, w - 5, h - 5);
        } else {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, w, h);
            int suit = v % 4;
            g.setColor(suit < 2 ? 0x000000 : 0xD00000);
            String rank = phom ? PHOM_RANKS[v / 4] : TIENLEN_RANKS[v / 4];
            g.drawString(rank, 2, 0, Graphics.TOP | Graphics.LEFT);
            drawSuit(g, suit, w / 2, h - h / 3, w / 3);
        }
        g.setColor(0x404040);
        g.drawRect(0, 0, w - 1, h - 1);
        return image;
    }

    /**
     * A suit sign of size s around cx, cy: spade, club, diamond or heart.
     */
    private static void drawSuit(Graphics g, int suit, int cx, int cy, int s) {
        int r = s / 2;
        switch (suit) {
            case 0:
                g.fillArc(cx - s, cy - r, s, s, 0, 360);
                g.fillArc(cx, cy - r, s, s, 0, 360);
                g.fillTriangle(cx - s, cy, cx + s, cy, cx, cy - s - r);
                g.fillRect(cx - 1, cy, 2, r + 2);
                break;
            case 1:
                g.fillArc(cx - r, cy - s, s, s, 0, 360);
                g.fillArc(cx - s, cy - r, s, s, 0, 360);
                g.fillArc(cx, cy - r, s, s, 0, 360);
                g.fillRect(cx - 1, cy, 2, r + 2);
                break;
            case 2:
                g.fillTriangle(cx - s, cy, cx + s, cy, cx, cy - s);
                g.fillTriangle(cx - s, cy, cx + s, cy, cx, cy + s);
                break;
            default:
                g.fillArc(cx - s, cy - s, s, s, 0, 360);
                g.fillArc(cx, cy - s, s, s, 0, 360);
                g.fillTriangle(cx - s, cy - r, cx + s, cy - r, cx, cy + s);
                break;
        }
    }

    private Image face(Image[][] faces) {
        return faces[phom ? 1 : 0][value == -1 ? 52 : value];
    }

    /**
     * Moves a played card halfway to its place on the table. Returns -1 once it is there,
     * otherwise the card's value.
     */
    public final int getValue() {
        if (x == baseX && y == baseY) {
            return -1;
        }
        x += (baseX - x) / 2;
        y += (baseY - y) / 2;
        if (Math.abs(baseX - x) < 2 && Math.abs(baseY - y) < 2) {
            x = baseX;
            y = baseY;
        }
        return value;
    }

    /**
     * The whole card at full size.
     */
    public final void drawLarge(Graphics g) {
        g.drawImage(face(largeFaces), x, y, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Only the left strip of the card, for one that lies under the next card.
     */
    public final void drawOverlapped(Graphics g) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.clipRect(x - LARGE_W, y - LARGE_H, STRIP_W, LARGE_H);
        g.drawImage(face(largeFaces), x, y, Graphics.BOTTOM | Graphics.RIGHT);
        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * The whole card at the size for narrow screens.
     */
    public final void drawSmall(Graphics g) {
        g.drawImage(face(smallFaces), x, y, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
