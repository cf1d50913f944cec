/*
 * Draws rounded panels from an 8×8 corner sprite sheet and a shared colour table, and provides one
 * shared tabbed panel whose tabs overlap at 10 px steps. setup sizes the box and the per-tab
 * arrays, setSlot marks unselected tabs with a blinking value, setText moves the selection and
 * scrolls the window of visible tabs, and paint draws the tabs, the inner panel and the selected
 * title. paint advances each drawn tab's blink timer, so the blink speed follows the paint rate.
 * ChoicePopup uses drawPanel, drawPulse and the colour table directly.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

import bpsm.game.main.GameCanvas;

public final class ScrollPanel {

    public static SpriteSheet arrowUpIcon;
    private static SpriteSheet roundIcon;
    public static SpriteSheet smallArrowIcon;
    private static ScrollPanel instance;
    /**
     * Entries 0 and 1 are the outer panel's fill and edge, and 2 and 3 the inner panel's and tabs'
     * fill and edge; a tab's value/2 shifts this pair further along, so tab values must stay below
     * 6.
     */
    public static int[] colors;
    private int boxHeight;
    private int boxX;
    private int boxY;
    private int capacity;
    public int selected;
    private int boxWidth;
    private int textWidth;
    /**
     * Index of the leftmost tab shown; tabs before it are scrolled off.
     */
    private int firstVisible = 0;
    /**
     * How many 10 px tab steps fit beside the selected tab's full width.
     */
    private int visibleCount;
    /**
     * Per-tab value set by setSlot; 0 draws the plain tab style.
     */
    private int[] values;
    /**
     * Per-tab blink counters running from 0 to 20; a tab shows its value only while its counter is
     * 5 or less.
     */
    private int[] timers;
    private String text;
    /**
     * Arrow offset counter shared by every drawPulse call.
     */
    private static int pulseFrame;

    static {
        ResourceArchive.load("/effect.av");
        roundIcon = new SpriteSheet(ResourceArchive.getImage("round"), 8, 8);
        arrowUpIcon = new SpriteSheet(ResourceArchive.getImage("arrowup"), 9, 6);
        smallArrowIcon = new SpriteSheet(ResourceArchive.getImage("ar2"), 4, 6);
        ResourceArchive.unload();
        colors = new int[]{6201499, 2378578, 8705740, 2716523, 16701696, 7042560};
        pulseFrame = 0;
    }

    /**
     * Created on first use and shared after that, so every caller sees the same tabs and
     * selection.
     */
    public static ScrollPanel getInstance() {
        if (instance == null) {
            instance = new ScrollPanel();
        }
        return instance;
    }

    /**
     * Must run before paint. Tab width is the title width plus 10, with a floor of 40; e.g. a 200
     * px box with 50 px tabs shows (200 - 50) / 10 = 15 tabs.
     */
    public final void setup(String str, int n, int n2, int n3) {
        text = str;
        boxWidth = n;
        boxHeight = n2;
        capacity = n3;
        textWidth = Fonts.regular.stringWidth(text) + 10;
        if (textWidth < 40) {
            textWidth = 40;
        }
        boxX = GameCanvas.centerX - boxWidth / 2;
        boxY = GameCanvas.centerY - boxHeight / 2;
        selected = 0;
        values = new int[capacity];
        timers = new int[capacity];
        for (int i = 0; i < capacity; i++) {
            values[i] = 0;
        }
        visibleCount = (boxWidth - textWidth) / 10;
        firstVisible = 0;
    }

    public final void setSlot(int n, int n2) {
        // The selected tab is never marked; a random starting timer keeps marked tabs from
        // blinking in step.
        if (n2 != selected) {
            values[n2] = n;
            timers[n2] = GameUtil.randomInt(20);
        }
    }

    /**
     * Clears the newly selected slot. textWidth only grows. If selected is past the window, the
     * window is shifted so selected is the last visible tab; e.g. visibleCount 5 and selected 7
     * give firstVisible 3.
     */
    public final void setText(String str, int n) {
        if (values != null && n < values.length) {
            values[n] = 0;
        }
        text = str;
        int width;
        if ((width = Fonts.regular.stringWidth(text) + 10) > textWidth) {
            textWidth = width;
            visibleCount = (boxWidth - textWidth) / 10;
        }
        selected = n;
        if (selected >= firstVisible + visibleCount && visibleCount > 0) {
            firstVisible = selected - (visibleCount - 1);
        }
        // Moving left of the window makes the selected tab the first one visible.
        if (selected < firstVisible) {
            firstVisible = selected;
        }
    }

    /**
     * Replaces the per-tab arrays with zeroed ones but leaves selected and the scroll window
     * unchanged, so both must still fit the new size before paint.
     */
    public final void resize(int n) {
        values = new int[n];
        timers = new int[n];
        capacity = n;
    }

    public final void paint(Graphics graphics) {
        int end = 0;
        // Undoes any translation and clip set by the caller, so the panel is drawn in screen
        // coordinates over the whole screen.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        drawPanel(graphics, boxX, boxY, boxWidth, boxHeight, colors[0], colors[1], 0);
        // Tabs left of the selection are drawn left to right, so each one overlaps the previous
        // one's right side and only their left corners are drawn.
        for (int n = firstVisible; n < selected; n++) {
            timers[n]++;
            if (timers[n] > 20) {
                timers[n] = 0;
            }
            int n2 = values[n];
            // Past 5 the tab is drawn as value 0, which makes it blink once per 21-tick cycle.
            if (timers[n] > 5) {
                n2 = 0;
            }
            int n3 = n - firstVisible;
            roundIcon.drawFrameScaled(n2 + 4, boxX + 3 + n3 * 10, boxY + 3, 0, graphics);
            graphics.setColor(colors[2 + n2 / 2]);
            graphics.fillRect(boxX + 11 + n3 * 10, boxY + 3, textWidth - 16, 8);
            graphics.fillRect(boxX + 3 + n3 * 10, boxY + 11, textWidth - 1, 10);
            graphics.setColor(colors[3 + n2 / 2]);
            graphics.fillRect(boxX + 11 + n3 * 10, boxY + 3, textWidth - 16, 1);
            graphics.fillRect(boxX + 3 + n3 * 10, boxY + 11, 1, 10);
            graphics.fillRect(boxX + 2 + textWidth + n3 * 10, boxY + 11, 1, 10);
        }
        // When more tabs exist than fit, drawing stops at the end of the window; e.g. capacity 10,
        // visibleCount 4 and firstVisible 3 give end 7.
        if ((end = capacity) >= visibleCount) {
            end = visibleCount + firstVisible;
        }
        // Tabs from the right edge back to the selection are drawn right to left, so the selected
        // tab ends on top; only the selected tab gets a left corner, because the other tabs' left
        // sides are hidden.
        for (int n4 = end - 1; n4 >= selected; n4--) {
            timers[n4]++;
            if (timers[n4] > 20) {
                timers[n4] = 0;
            }
            int n5 = values[n4];
            if (timers[n4] > 5) {
                n5 = 0;
            }
            int n6 = n4 - firstVisible;
            if (n4 == selected) {
                roundIcon.drawFrameScaled(n5 + 4, boxX + 3 + n6 * 10, boxY + 3, 0, graphics);
            }
            roundIcon.drawFrameScaled(n5 + 5, boxX + 3 + textWidth - 8 + n6 * 10, boxY + 3, 0, graphics);
            graphics.setColor(colors[2 + n5 / 2]);
            graphics.fillRect(boxX + 11 + n6 * 10, boxY + 3, textWidth - 16, 8);
            graphics.fillRect(boxX + 3 + n6 * 10, boxY + 11, textWidth - 1, 7);
            graphics.setColor(colors[3 + n5 / 2]);
            graphics.fillRect(boxX + 11 + n6 * 10, boxY + 3, textWidth - 16, 1);
            graphics.fillRect(boxX + 3 + n6 * 10, boxY + 11, 1, 7);
            graphics.fillRect(boxX + 2 + textWidth + n6 * 10, boxY + 11, 1, 7);
        }
        // The inner panel covers the bottoms of the tabs; the strip drawn after it joins the
        // selected tab to the panel so that tab appears in front.
        drawPanel(graphics, boxX + 3, boxY + 18, boxWidth - 6, boxHeight - 21, colors[2], colors[3], 1);
        graphics.setColor(colors[2]);
        graphics.fillRect(boxX + 4 + (selected - firstVisible) * 10, boxY + 14, textWidth - 2, 10);
        Fonts.regular.drawString(graphics, text, boxX + 3 + textWidth / 2 + (selected - firstVisible) * 10, boxY + 3 + 10 - 7, 2);
    }

    public static void drawFrame(Graphics graphics, int n, int n2, int n3, int n4) {
        drawPanel(graphics, n, n2, n3, n4, colors[0], colors[1], 0);
        drawPanel(graphics, n + 3, n2 + 3, n3 - 6, n4 - 6, colors[2], colors[3], 1);
    }

    public static void fillBackground(Graphics graphics, int n, int n2, int n3, int n4) {
        graphics.setColor(14279153);
        graphics.fillRect(n, n2, n3, n4);
    }

    /**
     * pulseFrame runs from 0 to 14 and pushes the two arrows outward by 0 to 2 px; because it is
     * shared, every call advances it, even several calls in one frame.
     */
    public static void drawPulse(Graphics graphics, int n, int n2, int n3, int n4) {
        smallArrowIcon.drawFrameScaled(n, n2 - pulseFrame / 5, n3, 0, graphics);
        smallArrowIcon.drawFrameScaled(n, n2 + n4 + pulseFrame / 5, n3, 3, graphics);
        pulseFrame++;
        if (pulseFrame >= 15) {
            pulseFrame = 0;
        }
    }

    /**
     * Style n7 picks corner frames n7*4 to n7*4+3, and each corner is 8 px. The bottom strip is
     * one row shorter, so the last row holds only the edge line. Width and height must be at least
     * 16 for the fills to be non-negative.
     */
    public static void drawPanel(Graphics graphics, int n, int n2, int n3, int n4, int n5, int n6, int n7) {
        roundIcon.drawFrameScaled(0 + (n7 << 2), n, n2, 0, graphics);
        roundIcon.drawFrameScaled(1 + (n7 << 2), n + n3 - 8, n2, 0, graphics);
        roundIcon.drawFrameScaled(2 + (n7 << 2), n, n2 + n4 - 8, 0, graphics);
        roundIcon.drawFrameScaled(3 + (n7 << 2), n + n3 - 8, n2 + n4 - 8, 0, graphics);
        graphics.setColor(n5);
        graphics.fillRect(n + 8, n2, n3 - 16, 8);
        graphics.fillRect(n + 8, n2 + n4 - 8, n3 - 16, 7);
        graphics.fillRect(n, n2 + 8, n3, n4 - 16);
        graphics.setColor(n6);
        graphics.fillRect(n + 8, n2, n3 - 16, 1);
        graphics.fillRect(n + 8, n2 + n4 - 1, n3 - 16, 1);
        graphics.fillRect(n, n2 + 8, 1, n4 - 16);
        graphics.fillRect(n + n3 - 1, n2 + 8, 1, n4 - 16);
    }

    /**
     * Draws a square of side n3 filled with colors[0], ringed by three outlines that each sit 1 px
     * further in.
     */
    public static void drawBlock(Graphics graphics, int n, int n2, int n3) {
        graphics.setColor(colors[0]);
        graphics.fillRect(n, n2, n3, n3);
        graphics.setColor(colors[2]);
        graphics.drawRect(n, n2, n3, n3);
        graphics.setColor(12450472);
        graphics.drawRect(n + 1, n2 + 1, n3 - 2, n3 - 2);
        graphics.setColor(5738823);
        graphics.drawRect(n + 2, n2 + 2, n3 - 4, n3 - 4);
    }
}
