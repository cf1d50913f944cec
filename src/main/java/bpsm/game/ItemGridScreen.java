/*
 * Shows a modal grid of SoftButton items, split into tabs, over the screen that was current when
 * onShow ran. setData installs the tabs. refreshPage sizes the current tab's grid and scroller,
 * and refreshItem binds rightCommand to the item under the cursor. tick reads the D-pad in one of
 * three modes, checked in order: quantity entry, browsing openItems in the detail popup, or grid
 * navigation. paint slides the panel up from below the screen. Cursor, tab, quantity and detail
 * state are static, and setData must run before update, tick or paint, because itemLists is null
 * until then.
 */
package bpsm.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import bpsm.game.main.GameCanvas;

public final class ItemGridScreen extends BaseScreen {
    private static ItemGridScreen instance;
    /**
     * Tab titles, indexed by tabIndex just like itemLists.
     */
    private static String[] names;
    private static int tabCount;
    private static int panelX;
    private static int panelY;
    private static int panelWidth;
    private static int panelHeight;
    private static int cellSize;
    /**
     * Is 5 for a tab with an item list, or 1 for a tab whose list is null and which instead shows
     * one entry of extraItems.
     */
    private static int columns = 5;
    /**
     * Rows in the current grid, never below 2. A tab whose list is null keeps the previous tab's
     * value.
     */
    private static int rowCount;
    public static int tabIndex;
    public Vector[] itemLists;
    private Vector extraItems;
    public static Vector openItems;
    private static Actor detailInfo;
    /**
     * Linear index into the current tab, so the row is cursor / columns and the column is cursor %
     * columns.
     */
    public static int cursor = 0;
    public static boolean quantityMode = false;
    /**
     * Wraps within 0..99 when LEFT or RIGHT is pressed in quantity mode.
     */
    private static int quantity = 0;
    /**
     * -1 means no detail browsing; otherwise this is an index into openItems, and it wraps at both
     * ends.
     */
    public static int detailIndex = -1;
    /**
     * Lines drawn under the grid, shown only while the cursor is on an existing item.
     */
    public static Vector messages = new Vector();
    public static BaseScreen parentScreen;
    /**
     * Vertical slide-in offset added in paint, eased toward 0 by update.
     */
    private int scrollY;
    /**
     * Marquee state handed to GameCanvas.marquee and replaced by its result each frame. Every long
     * message line shares it.
     */
    private Point messageScroll = new Point(0, 1);

    public static ItemGridScreen getInstance() {
        if (instance == null)
            instance = new ItemGridScreen();
        return instance;
    }

    public final void onShow() {
        parentScreen = GameCanvas.currentScreen;
        // Starts 50 pixels below the bottom of the screen, so the panel slides up into place.
        scrollY = GameCanvas.screenHeight + 50;
        super.onShow();
    }

    public ItemGridScreen() {
        // Sets static layout on the first construction: with 24-pixel cells the panel is 131×154
        // (24*5+11 by 24*6+10), centred on screen.
        cellSize = 24;
        panelWidth = (cellSize * 5) + 11;
        panelHeight = (cellSize * 6) + 10;
        panelX = GameCanvas.centerX - (panelWidth / 2);
        panelY = GameCanvas.centerY - (panelHeight / 2);
        middleCommand = new SoftButton("Đóng", new BackAction(this));
        rightCommand = new SoftButton("Chọn", new UseItemAction(this));
    }

    public static int getQuantity() {
        return quantity;
    }

    public static void enableQuantity() {
        quantityMode = true;
    }

    public static boolean isQuantityMode() {
        return quantityMode;
    }

    public static void addMessage(String text) {
        messages.addElement(text);
    }

    public static void openList(Vector items, Actor actor) {
        // Browsing restarts at the first entry, which is applied straight away. items must be
        // non-empty and actor non-null.
        detailIndex = 0;
        openItems = items;
        detailInfo = actor;
        refreshDetail();
    }

    private static void refreshDetail() {
        // Looks up the actor's ShortValue for this template id and sets it to the template's
        // width. If there is none, it appends a new ShortValue holding the width.
        ItemTemplate frame = (ItemTemplate) openItems.elementAt(detailIndex);
        ShortValue existing;
        if ((existing = Sprites.findValue(frame.id, detailInfo.items)) != null) {
            existing.value = frame.width;
        } else {
            ShortValue created = new ShortValue();
            created.value = frame.width;
            detailInfo.items.addElement(created);
        }
    }

    /**
     * Set tab data
     */
    public final void setData(String[] tabNames, Vector[] lists, Vector extra) {
        // Always opens on tab 0 with quantity mode off. tabCount comes from lists, so tabNames
        // needs at least as many entries.
        tabIndex = 0;
        itemLists = lists;
        extraItems = extra;
        names = tabNames;
        tabCount = itemLists.length;
        quantityMode = false;
        refreshPage();
        ScrollPanel.getInstance().setup(names[tabIndex], panelWidth, panelHeight, tabCount);
    }

    /**
     * Refresh current tab page
     */
    public final void refreshPage() {
        // Each page starts at the first cell. The row count is the ceiling of size / 5, with a
        // minimum of 2, so 11 items give 2 rows plus 1 for the remainder, which is 3.
        cursor = 0;
        if (itemLists[tabIndex] != null) {
            rowCount = itemLists[tabIndex].size() / 5;
            if (itemLists[tabIndex].size() % 5 != 0) {
                rowCount++;
            }
            if (rowCount < 2) {
                rowCount = 2;
            }
        }
        if (itemLists[tabIndex] == null) {
            columns = 1;
        } else {
            columns = 5;
        }
        // The last argument is two cells (48 pixels), which matches the two-row clip in paint.
        GameCanvas.scroller.setup(rowCount, cellSize, cellSize << 1);
        refreshItem();
        ScrollPanel.getInstance().setText(names[tabIndex], tabIndex);
    }


    public final void update() {
        // The parent keeps animating underneath this overlay.
        parentScreen.update();

        // Animate scroll offset towards 0
        int i;
        if ((i = scrollY) != 0) {
            // Halves the offset each frame: 370 → 185 → 92 → 46 → 23 → 11 → 5 → 2 → 1 → 0.
            i += -i >> 1;
        }
        // For a negative offset, -1 + (1 >> 1) stays at -1 forever, so that value is snapped to 0.
        if (i == -1) {
            i = 0;
        }
        scrollY = i;

        // Update all items in current tab
        if (itemLists[tabIndex] != null) {
            i = itemLists[tabIndex].size();
            for (int j = 0; j < i; j++) {
                SoftButton btn = (SoftButton) itemLists[tabIndex].elementAt(j);
                btn.update();
            }
        }
    }


    public final void tick() {
        // In quantity mode, only LEFT and RIGHT are handled, and the grid stays frozen.
        if (quantityMode) {
            if (GameCanvas.keyPressed[4]) {
                GameCanvas.keyPressed[4] = false;
                quantity--;
                if (quantity < 0) {
                    quantity = 99;
                }
                refreshItem();
            } else if (GameCanvas.keyPressed[6]) {
                GameCanvas.keyPressed[6] = false;
                quantity++;
                if (quantity > 99) {
                    quantity = 0;
                }
                refreshItem();
            }
        } else {
            // While detail browsing, LEFT and RIGHT cycle through openItems and re-apply the
            // entry.
            if (detailIndex != -1) {
                if (GameCanvas.keyPressed[4]) {
                    GameCanvas.keyPressed[4] = false;
                    detailIndex--;

                    if (detailIndex < 0) {
                        detailIndex = openItems.size() - 1;
                    }
                    refreshDetail();
                } else if (GameCanvas.keyPressed[6]) {
                    GameCanvas.keyPressed[6] = false;
                    detailIndex++;

                    if (detailIndex >= openItems.size()) {
                        detailIndex = 0;
                    }

                    refreshDetail();
                }
            } else {
                if (GameCanvas.keyPressed[2]) {
                    // DPad UP
                    if (itemLists[tabIndex] != null && itemLists[tabIndex].size() > 0) {
                        // Moves up a row only if the cursor is not on the top row, then keeps the
                        // scroller on the cursor's row.
                        int sel = cursor / columns;
                        if (sel > 0) {
                            cursor -= columns;
                        }
                    }
                    GameCanvas.scroller.setPosition(cursor / columns);
                    refreshItem();
                } else if (GameCanvas.keyPressed[4]) {
                    // DPad LEFT
                    if (cursor % columns == 0 || columns == 1) {
                        tabIndex--;
                        if (tabIndex < 0) {
                            tabIndex = tabCount - 1;
                        }
                        refreshPage();
                    } else {
                        cursor--;
                    }
                    refreshItem();
                } else if (GameCanvas.keyPressed[6]) {
                    // DPad RIGHT
                    if (cursor % columns == 4 || columns == 1) {
                        tabIndex++;
                        if (tabIndex == tabCount) {
                            tabIndex = 0;
                        }
                        refreshPage();
                    } else {
                        cursor++;
                    }
                    refreshItem();
                } else if (GameCanvas.keyPressed[8]) {
                    // DPad DOWN
                    if (columns == 5) {
                        int sel = cursor / 5;
                        if (sel + 1 < rowCount) {
                            cursor += columns;
                        }
                    }
                    GameCanvas.scroller.setPosition(cursor / columns);
                    refreshItem();
                }
            }
        }

        super.tick();
    }

    /**
     * Update rightCommand based on selected item
     */
    private void refreshItem() {
        SoftButton btn;
        // If the cursor is on an item, that item becomes the command. Otherwise the tab's extra
        // button is used when one exists. If not, the label of the current rightCommand is
        // blanked. A null extra entry leaves rightCommand unchanged.
        if (itemLists[tabIndex] != null && cursor < itemLists[tabIndex].size()) {
            rightCommand = (SoftButton) itemLists[tabIndex].elementAt(cursor);
            return;
        } else if (extraItems != null && tabIndex < extraItems.size()) {
            if ((btn = (SoftButton) extraItems.elementAt(tabIndex)) != null) {
                rightCommand = btn;
                return;
            }
        } else {
            rightCommand.label = "";
            return;
        }
    }

    /**
     * Remove item at cursor
     */
    public final void removeCurrent() {
        // The cursor stays put, so it now points at the next item, or past the end when the last
        // item is removed.
        itemLists[tabIndex].removeElementAt(cursor);
        refreshItem();
    }

    public final void paint(Graphics g) {
        parentScreen.paint(g);

        // Undoes the parent's translation so the overlay is drawn from the screen origin, offset
        // by the slide-in.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.translate(0, scrollY);

        // Draw the panel background
        ScrollPanel.getInstance().paint(g);

        // The grid origin is the panel corner plus a 5-pixel, 22-pixel inset.
        g.translate(panelX, panelY);
        g.translate(5, 22);

        SoftButton item;

        // Draw item grid
        if (itemLists[tabIndex] != null) {
            // Clip to grid area
            g.setClip(0, 0, columns * cellSize, 2 * cellSize);
            // The grid scrolls by shifting the origin up by the scroller offset; the clip stays
            // fixed on the two-row window.
            g.translate(0, -ScrollController.scrollOffset);

            // Draw empty grid cells
            for (int i = 0; i < rowCount * 5; i++) {
                ScrollPanel.drawBlock(g, cellSize * (i % 5), cellSize * (i / 5), cellSize);
            }

            // Draw selection cursor (highlighted cell)
            g.setColor(0x22FF77);
            g.fillRect(
                    (cursor % columns) * cellSize + 3,
                    (cursor / columns) * cellSize + 3,
                    cellSize - 5,
                    cellSize - 5
            );

            // Draw visible items (scroll-virtualized)
            int totalItems = itemLists[tabIndex].size();
            // Only items from the first visible row are drawn, up to 15 of them (three rows of 5).
            // For example, a scroll offset of 30 gives row 1, which is items 5 to 19.
            for (int i = (ScrollController.scrollOffset / cellSize) * 5;
                 i < (ScrollController.scrollOffset / cellSize) * 5 + 15 && i < totalItems;
                 i++) {
                item = (SoftButton) itemLists[tabIndex].elementAt(i);
                item.paint(g, cellSize * (i % 5), cellSize * (i / 5));
            }

            g.translate(0, ScrollController.scrollOffset);

            // Clip for messages
            g.setClip(0, 0, panelWidth - 9, panelHeight);

            if (messages != null
                    && cursor < itemLists[tabIndex].size()) {

                for (int i = 0; i < messages.size(); i++) {
                    int textWidth = Fonts.small.stringWidth(
                        (String) messages.elementAt(i)
                    );
                    int scrollOff = 0;

                    // Long messages scroll horizontally
                    if (textWidth > panelWidth - 5) {
                        messageScroll = GameCanvas.marquee(
                            messageScroll,
                            textWidth - (panelWidth - 10)
                        );
                        scrollOff = messageScroll.x;
                    }

                    Fonts.small.drawString(g,
                        (String) messages.elementAt(i),
                        2 + scrollOff,
                        52 + i * 15,
                        0
                    );
                }
            }

            // Draw detail popup if open
            if (detailIndex != -1) {
                // The popup is drawn in screen coordinates at the centre, and clearInfo hides it
                // by nulling detailInfo. The pulse marker appears only when there is more than one
                // entry to cycle through.
                if (detailInfo != null) {
                    g.translate(-g.getTranslateX(), -g.getTranslateY());
                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

                    ScrollPanel.drawFrame(g, GameCanvas.centerX - 30, GameCanvas.centerY - 50, 60, 100);
                    detailInfo.paintAt(g, GameCanvas.centerX, GameCanvas.centerY + 15);
                    if (openItems.size() > 1) {
                        ScrollPanel.drawPulse(g, 1,
                                GameCanvas.centerX - 20,
                                GameCanvas.centerY,
                                37);
                    }
                }
            }

            // Draw quantity modal if active
            if (quantityMode) {
                // The 86×50 box sits one cell below the cursor. Its left edge is clamped into
                // 0..screenWidth, so column 0 gives 0 + 12 - 43 = -31, and drawX moves to 31.
                int drawX = cursor % columns * cellSize;
                int drawY = (cursor / columns + 1) * cellSize;

                if (drawX + cellSize / 2 - 43 < 0) {
                    drawX = -cellSize / 2 + 43;
                } else if (drawX + cellSize / 2 - 43 + 86 > GameCanvas.screenWidth) {
                    drawX = GameCanvas.screenWidth - 86 - cellSize / 2 + 43;
                }

                g.setClip(drawX + cellSize / 2 - 43, drawY, 86, 50);
                ScrollPanel.drawFrame(g, drawX + cellSize / 2 - 43, drawY, 86, 50);

                Fonts.regular.drawString(g,
                        "Số lượng",
                        drawX + cellSize / 2,
                        drawY + 4,
                        2
                );

                Fonts.bold.drawString(g,
                        "" + quantity,
                        drawX + cellSize / 2 + 5,
                        drawY + 17,
                        2
                );

                ScrollPanel.drawPulse(g, 1,
                        drawX + cellSize / 2 - 7,
                        drawY + 22,
                        22
                );

                // Tab 1 prices seeds from record cursor + 101. Other tabs index Board.cropFrames by
                // cursor, so grid order must match that array. Price is the unit price × quantity.
                if (tabIndex == 1) {
                    Farm.foodSheet.drawFrame(cursor, drawX - 10, drawY + 25, 0, 3, g);
                    ItemRecord seedRecord = Board.getRecord(cursor + 101);
                    Fonts.regular.drawString(g,
                            new StringBuffer("Giá: ")
                                    .append(seedRecord.values[0] * quantity)
                                    .append("xu")
                                    .toString(),
                            drawX + cellSize / 2 + 5,
                            drawY + 32,
                            2
                    );
                } else {
                    // Draws the item's image, then shows its price as the first offset entry times
                    // the quantity.
                    Board.cropFrames[cursor].drawFrame(g,
                            7,
                            drawX - 10,
                            drawY + 25,
                            3
                    );
                    Fonts.regular.drawString(g,
                            new StringBuffer()
                                    .append(Board.cropFrames[cursor].offsets[0] * quantity)
                                    .append("xu")
                                    .toString(),
                            drawX + cellSize / 2 + 5,
                            drawY + 32,
                            2
                    );
                }
            }

        } else {
            // Single extra item display
            g.setClip(0, 0, panelWidth - 10, panelHeight);
            item = (SoftButton) extraItems.elementAt(tabIndex);
            item.paint(g, 0, 0);
        }

        super.paint(g);
    }

    /**
     * Clear detail info reference
     */
    static void clearInfo(Actor actor) {
        // The argument is ignored. Only the popup's actor is cleared, and detailIndex keeps its
        // value.
        detailInfo = null;
    }

    static void useItem(ItemGridScreen target) {
        // Runs the action of the item under the cursor, if there is one. rightCommand is then
        // recomputed against the list as it stands after the action.
        if (cursor < target.itemLists[tabIndex].size()) {
            ((SoftButton) target.itemLists[tabIndex].elementAt(cursor)).action.execute();
            target.refreshItem();
        }
    }
}
