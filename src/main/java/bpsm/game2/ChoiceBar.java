/*
 * Draws a tabbed choice panel, plus rounded-panel, arrow and icon helpers that other screens
 * reuse. A static block builds three sprite sheets from one resource archive and fixes a
 * six-colour palette that every drawing method reads. The one instance from getInstance must get
 * setup or init before paint, because init allocates the per-tab animation arrays and places the
 * box. selectItem then moves the selection and scrolls it into view, and paint draws the tabs each
 * frame, advancing their flash timers as it goes. The static helpers need no instance and are also
 * called from MessageBox.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

import bpsm.game2.main.GameCanvas;

public final class ChoiceBar
{
    public static SpriteSheet  arrowUpSprite;
    
    /**
     * Sheet of 8x8 pieces: drawPanel takes four corners from rows imageRow*4 to imageRow*4+3, and
     * paint takes tab corners from rows frame+4 and frame+5.
     */
    private static SpriteSheet roundSprite;
    
    public static SpriteSheet arrowSprite;
    
    private static ChoiceBar   instance = null;
    
    /**
     * Colours 0 and 1 fill and edge outer panels, 2 and 3 inner panels; paint picks tab colours at
     * 2+frame/2 and 3+frame/2, so tab frames must stay within 0 to 5 to index inside these six
     * entries.
     */
    public static int[]        palette;
    
    private int                boxHeight;
    private int                boxX;
    private int                boxY;
    private int                itemCapacity;
    
    public int                 selectedIndex;
    private int                boxWidth;
    private int                itemWidth;
    
    /**
     * Index of the first tab drawn; selectItem keeps the selected tab within scrollOffset to
     * scrollOffset+visibleCount-1.
     */
    private int                scrollOffset = 0;
    private int                visibleCount;
    
    /**
     * Per-tab highlight frame, set by resetItem and zeroed by selectItem for the tab it selects.
     */
    private int[]              frameIndex;
    /**
     * Per-tab counters advanced once per paint and wrapped from 21 to 0, so a tab shows its frame
     * for 6 of every 21 paints.
     */
    private int[]              frameTimer;
    
    private String             text;
    
    /**
     * Shared by every caller of drawBlinkingArrows; it runs 0 to 14, so the arrow shift
     * blinkTick/5 steps through 0, 1 and 2, five calls each.
     */
    private static int         blinkTick    = 0;
    
    /**
     * The sheets are built from the archive loaded first, and it is disposed only after all three
     * exist.
     */
    static
    {
        ResourceArchive.load("/effect.av");
        roundSprite = new SpriteSheet(ResourceArchive.getImage("round"), 8, 8);
        arrowUpSprite = new SpriteSheet(
            ResourceArchive.getImage("arrowup"),
            9,
            6);
        arrowSprite = new SpriteSheet(ResourceArchive.getImage("ar2"), 4, 6);
        
        ResourceArchive.dispose();
        
        palette = new int[]
        { 6201499, 2378578, 8705740, 2716523, 16701696, 7042560 };
    }
    
    /**
     * Creates the shared instance on first call; later calls return the same object, whose state
     * lasts until init runs again.
     */
    public static ChoiceBar getInstance()
    {
        if (instance == null)
        {
            instance = new ChoiceBar();
        }
        
        return instance;
    }
    
    public final void setup(String text, int boxWidth, int boxHeight, int itemCapacity)
    {
        init(text, boxWidth, boxHeight, itemCapacity);
    }
    
    public final void init(
            String text,
            int boxWidth,
            int boxHeight,
            int itemCapacity)
    {
        this.text = text;
        
        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;
        this.itemCapacity = itemCapacity;
        
        // Tab width follows the label: text width plus 10, at least 40, so a 50-pixel label gives
        // 60.
        itemWidth = Fonts.mainFont.stringWidth(text) + 10;
        if (itemWidth < 40) itemWidth = 40;
        
        boxX = GameCanvas.centerX - this.boxWidth / 2;
        boxY = GameCanvas.centerY - this.boxHeight / 2;
        
        selectedIndex = 0;
        
        frameIndex = new int[this.itemCapacity];
        frameTimer = new int[this.itemCapacity];
        
        for (int i = 0; i < this.itemCapacity; i++)
            frameIndex[i] = 0;
        
        // Number of 10-pixel tab steps that fit beside one full tab: boxWidth 200 and itemWidth 60
        // give (200-60)/10 = 14; a box narrower than one tab gives 0 or less, which turns off
        // forward scrolling in selectItem.
        visibleCount = (this.boxWidth - itemWidth) / 10;
        scrollOffset = 0;
    }
    
    /**
     * Stores index as the highlight frame of the tab at position and seeds its timer from
     * GameUtil.randomBelow(20); the selected tab is left unchanged.
     */
    public final void resetItem(int index, int position)
    {
        if (position != selectedIndex)
        {
            frameIndex[position] = index;
            frameTimer[position] = GameUtil.randomBelow(20);
        }
    }
    
    public final void selectItem(String name, int position)
    {
        // Guarded because this can run before init has allocated the arrays, or with a position
        // beyond the capacity given to resize.
        if (frameIndex != null && position < frameIndex.length)
        {
            frameIndex[position] = 0;
        }
        this.text = name;
        int newWidth = Fonts.mainFont.stringWidth(this.text) + 10;
        
        // Width only grows here, so a shorter label keeps the wider tab and the current
        // visibleCount.
        if (newWidth > itemWidth)
        {
            itemWidth = newWidth;
            visibleCount = (boxWidth - itemWidth) / 10;
        }
        
        selectedIndex = position;
        
        // A selection past the window becomes its last visible tab: with visibleCount 5 and
        // scrollOffset 0, selecting 7 gives 7-4 = 3, showing tabs 3 to 7.
        if (selectedIndex >= scrollOffset + visibleCount && visibleCount > 0)
        {
            scrollOffset = selectedIndex - (visibleCount - 1);
        }
        
        // A selection left of the window becomes its first visible tab.
        if (selectedIndex < scrollOffset)
        {
            scrollOffset = selectedIndex;
        }
        
    }
    
    /**
     * Gives both arrays fresh zeroed storage of the new size; selectedIndex, scrollOffset and the
     * box size are kept.
     */
    public final void resize(int itemCapacity)
    {
        frameIndex = new int[itemCapacity];
        frameTimer = new int[itemCapacity];
        this.itemCapacity = itemCapacity;
    }
    
    public final void paint(Graphics graphics)
    {
        // Drops any translation left by earlier drawing and opens the clip to the whole canvas,
        // since every coordinate below is an absolute screen position.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        
        ChoiceBar.drawPanel(
            graphics,
            boxX,
            boxY,
            boxWidth,
            boxHeight,
            palette[0],
            palette[1],
            0);
        
        int drawPosition = 0;
        // Tabs left of the selection go from left to right, each 10 pixels further right and
        // overlapping the last, so the nearer tab covers the farther; they are 10 pixels tall and
        // get only a left corner, their right side being covered by the next tab.
        for (int i = scrollOffset; i < selectedIndex; i++)
        {
            frameTimer[i]++;
            
            if (frameTimer[i] > 20) frameTimer[i] = 0;
            
            int frame = frameIndex[i];
            // The stored frame shows only while the timer is 0 to 5; otherwise frame 0, the plain
            // look, is used.
            if (frameTimer[i] > 5) frame = 0;
            
            drawPosition = i - scrollOffset;
            roundSprite.drawRow(
                frame + 4,
                boxX + 3 + 10 * drawPosition,
                boxY + 3,
                0,
                graphics);
            
            graphics.setColor(palette[2 + frame / 2]);
            graphics.fillRect(
                boxX + 11 + 10 * drawPosition,
                boxY + 3,
                itemWidth - 16,
                8);
            graphics.fillRect(
                boxX + 3 + 10 * drawPosition,
                boxY + 11,
                itemWidth - 1,
                10);
            
            graphics.setColor(palette[3 + frame / 2]);
            graphics.fillRect(
                boxX + 11 + 10 * drawPosition,
                boxY + 3,
                itemWidth - 16,
                1);
            graphics.fillRect(
                boxX + 3 + 10 * drawPosition,
                boxY + 11,
                1,
                10);
            graphics.fillRect(
                boxX + 2 + itemWidth + 10 * drawPosition,
                boxY + 11,
                1,
                10);
        }
        
        // Last tab drawn: itemCapacity 20, visibleCount 14 and scrollOffset 3 stop at tab 16; when
        // fewer tabs than visibleCount exist, all of them are drawn.
        int endPosition = itemCapacity;
        if (endPosition >= visibleCount)
        {
            endPosition = scrollOffset + visibleCount;
        }
        
        // Tabs from the right end back to the selection go right to left, so the selected tab is
        // drawn last and covers both neighbours; each gets a right corner and a 7-pixel body, and
        // only the selected one also gets its left corner.
        for (int i = endPosition - 1; i >= selectedIndex; i--)
        {
            frameTimer[i]++;
            
            if (frameTimer[i] > 20) frameTimer[i] = 0;
            
            int frame = frameIndex[i];
            if (frameTimer[i] > 5) frame = 0;
            
            drawPosition = i - scrollOffset;
            if (i == selectedIndex)
            {
                roundSprite.drawRow(
                    frame + 4,
                    boxX + 3 + 10 * drawPosition,
                    boxY + 3,
                    0,
                    graphics);
            }
            
            roundSprite.drawRow(
                frame + 5,
                boxX + 3 + itemWidth - 8 + 10 * drawPosition,
                boxY + 3,
                0,
                graphics);
            
            graphics.setColor(palette[2 + frame / 2]);
            graphics.fillRect(
                boxX + 11 + 10 * drawPosition,
                boxY + 3,
                itemWidth - 16,
                8);
            graphics.fillRect(
                boxX + 3 + 10 * drawPosition,
                boxY + 11,
                itemWidth - 1,
                7);
            
            graphics.setColor(palette[3 + frame / 2]);
            graphics.fillRect(
                boxX + 11 + 10 * drawPosition,
                boxY + 3,
                itemWidth - 16,
                1);
            graphics.fillRect(
                boxX + 3 + 10 * drawPosition,
                boxY + 11,
                1,
                7);
            graphics.fillRect(
                boxX + 2 + itemWidth + 10 * drawPosition,
                boxY + 11,
                1,
                7);
        }
        
        // Inner panel starting 18 pixels down covers the lower part of every tab, leaving only
        // their tops showing.
        ChoiceBar.drawPanel(
            graphics,
            boxX + 3,
            boxY + 18,
            boxWidth - 6,
            boxHeight - 21,
            palette[2],
            palette[3],
            1);
        
        // Filling in palette[2], the inner panel's fill, beneath the selected tab erases the inner
        // panel's top edge there, joining that tab to the panel.
        drawPosition = selectedIndex - scrollOffset;
        graphics.setColor(palette[2]);
        graphics.fillRect(
            boxX + 4 + 10 * drawPosition,
            boxY + 14,
            itemWidth - 2,
            10);
        
        Fonts.mainFont.drawText(
            graphics,
            text,
            boxX + 3 + itemWidth / 2 + 10 * drawPosition,
            boxY + 3 + 10 - 7,
            2);
    }
    
    /**
     * Outer panel with an inner panel inset 3 pixels per side; w and h of at least 22 keep the
     * inner one 16 or more, enough for its 8-pixel corners.
     */
    public static void drawFrame(
            Graphics graphics,
            int x,
            int y,
            int w,
            int h)
    {
        ChoiceBar.drawPanel(
            graphics,
            x,
            y,
            w,
            h,
            palette[0],
            palette[1],
            0);
        ChoiceBar.drawPanel(
            graphics,
            x + 3,
            y + 3,
            w - 6,
            h - 6,
            palette[2],
            palette[3],
            1);
    }
    
    public static void fillPanel(Graphics graphics, int x, int y, int w, int h)
    {
        graphics.setColor((217 << 16) | (225 << 8) | (241));
        graphics.fillRect(x, y, w, h);
    }
    
    /**
     * By drawPanel's use of drawRow, x1 is the sprite row, y1 the x position and x2 the y
     * position; the first arrow shifts left and the second, at y1+y2, shifts right by blinkTick/5,
     * and the second call passes 3 instead of 0 as the fourth argument.
     */
    public static void drawBlinkingArrows(
            Graphics graphics,
            int x1,
            int y1,
            int x2,
            int y2)
    {
        ChoiceBar.arrowSprite.drawRow(x1, y1 - blinkTick / 5, x2, 0, graphics);
        ChoiceBar.arrowSprite.drawRow(
            x1,
            y1 + y2 + blinkTick / 5,
            x2,
            3,
            graphics);
        // Advances once per call, so two calls in one frame double the blink speed for both.
        blinkTick++;
        if (blinkTick >= 15)
        {
            blinkTick = 0;
        }
    }
    
    /**
     * imageRow*4 picks a set of four 8x8 corner pieces; w and h must be at least 16 for the
     * straight spans between corners to keep a non-negative size.
     */
    public static void drawPanel(
            Graphics graphics,
            int x,
            int y,
            int w,
            int h,
            int fillColor,
            int borderColor,
            int imageRow)
    {
        ChoiceBar.roundSprite.drawRow(
            0 + (imageRow << 2),
            x,
            y,
            0,
            graphics);
        ChoiceBar.roundSprite.drawRow(
            1 + (imageRow << 2),
            x + w - 8,
            y,
            0,
            graphics);
        ChoiceBar.roundSprite.drawRow(
            2 + (imageRow << 2),
            x,
            y + h - 8,
            0,
            graphics);
        ChoiceBar.roundSprite.drawRow(
            3 + (imageRow << 2),
            x + w - 8,
            y + h - 8,
            0,
            graphics);
        
        graphics.setColor(fillColor);
        // The bottom strip is one pixel shorter than the top so the bottom edge line below
        // completes it.
        graphics.fillRect(x + 8, y, w - 16, 8);
        graphics.fillRect(x + 8, y + h - 8, w - 16, 7);
        graphics.fillRect(x, y + 8, w, h - 16);
        
        graphics.setColor(borderColor);
        graphics.fillRect(x + 8, y, w - 16, 1);
        graphics.fillRect(x + 8, y + h - 1, w - 16, 1);
        graphics.fillRect(x, y + 8, 1, h - 16);
        graphics.fillRect(x + w - 1, y + 8, 1, h - 16);
    }
    
    /**
     * radius is the side length; drawRect covers side+1 pixels, so the outer outline reaches one
     * pixel past the filled square on the right and bottom.
     */
    public static void drawIcon(Graphics graphics, int x, int y, int radius)
    {
        graphics.setColor(palette[0]);
        graphics.fillRect(x, y, radius, radius);
        
        graphics.setColor(palette[2]);
        graphics.drawRect(x, y, radius, radius);
        graphics.setColor(189 << 16 | 250 << 8 | 168);
        graphics.drawRect(x + 1, y + 1, radius - 2, radius - 2);
        
        graphics.setColor(87 << 16 | 145 << 8 | 71);
        graphics.drawRect(x + 2, y + 2, radius - 4, radius - 4);
    }
}
