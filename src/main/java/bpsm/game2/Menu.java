/*
 * Modal grid menu drawn over whichever screen was current when it was entered, with tabs of
 * SoftButton items laid out in five 24-pixel columns. setup supplies the tab names, one item
 * Vector per tab (null for a tab that shows a single fallback button instead) and the fallback
 * list. It must run before the menu updates or paints, since both index itemLists[tabIndex]. tick
 * sends keys to one of three modes in priority order: the quantity picker, the choice preview
 * started by open, or grid navigation, which keeps the right soft key pointing at the item under
 * the cursor. Most state is static and shared through the single instance.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Menu extends GameScreen {
    private static Menu instance;
    private static String[] tabNames;
    private static int tabCount;
    private static int originX;
    private static int originY;
    private static int panelWidth;
    private static int panelHeight;
    private static int cellSize;
    private static int columns = 5;
    private static int rowCount;
    public static int tabIndex;
    public Vector[] itemLists;
    private Vector fallbackItems;
    public static Vector choices;
    private static Character selected;
    public static int cellIndex = 0;
    public static boolean quantityMode = false;
    private static int quantity = 0;
    public static int choiceIndex = -1;
    public static Vector messages = new Vector();
    /**
     * Screen captured by enterScreen; it is updated and painted underneath every frame.
     */
    public static GameScreen backdrop;
    /**
     * Vertical slide-in offset; it starts below the screen and is halved toward 0 in updateScreen.
     */
    private int slideOffset;
    /**
     * Marquee state shared by every message line that is too wide.
     */
    private Point3i textScroll = new Point3i(0, 1);

    public static Menu getInstance() {
        if (instance == null) {
            instance = new Menu();
        }
        return instance;
    }

    public final void enterScreen() {
        backdrop = GameCanvas.currentScreen;
        slideOffset = GameCanvas.screenHeight + 50;
        super.enterScreen();
    }

    /**
     * Sets the static layout to a 131x154 panel centered on the screen; because these fields are
     * static, any new Menu overwrites them.
     */
    public Menu() {
        cellSize = 24;
        panelWidth = 24 * 5 + 11;
        panelHeight = cellSize * 6 + 10;
        originX = GameCanvas.halfWidth - panelWidth / 2;
        originY = GameCanvas.halfHeight - panelHeight / 2;
        centerButton = new SoftButton("Đóng", new CloseMenuAction(this));
        rightButton = new SoftButton("Chọn", new UseSelectedAction(this));
    }

    public static int getQuantity() {
        return quantity;
    }

    public static void enableQuantityMode() {
        quantityMode = true;
    }

    public static boolean isQuantityMode() {
        return quantityMode;
    }

    public static void addMessage(String msg) {
        messages.addElement(msg);
    }

    /**
     * Enters choice mode at the first option and applies it to the target at once, so options must
     * not be empty.
     */
    public static void open(Vector options, Character target) {
        choiceIndex = 0;
        choices = options;
        selected = target;
        showChoice();
    }

    /**
     * Writes the current option's spriteId into the target's itemIds entry of the same type,
     * updating the entry found or appending a new one, so cycling options changes what paint shows
     * on the character.
     */
    private static void showChoice() {
        SpriteDef spr = (SpriteDef) choices.elementAt(choiceIndex);
        ShortValue cpv;
        if ((cpv = ImageTable.findEntry(spr.type, selected.itemIds)) != null) {
            cpv.value = spr.spriteId;
        } else {
            cpv = new ShortValue();
            cpv.value = spr.spriteId;
            selected.itemIds.addElement(cpv);
        }
    }

    public final void setup(String[] tabNames, Vector[] itemLists, Vector fallbackItems) {
        tabIndex = 0;
        this.itemLists = itemLists;
        this.fallbackItems = fallbackItems;
        Menu.tabNames = tabNames;
        // tabCount follows itemLists, so tabNames needs at least that many entries because
        // refreshPage and ChoiceBar index it by tabIndex.
        tabCount = this.itemLists.length;

        quantityMode = false;
        refreshPage();
        ChoiceBar.getInstance().init(Menu.tabNames[tabIndex], panelWidth, panelHeight, tabCount);
    }

    public final void refreshPage() {
        cellIndex = 0;
        if (itemLists[tabIndex] != null) {
            // rowCount is the item count divided by 5, rounded up, with a minimum of 2: 7 items
            // give 2 rows and 12 give 3. For a null tab, rowCount keeps its previous value and the
            // grid collapses to one column.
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

        // The scroll bar gets the row count, the row height and a visible height of two rows.
        GameCanvas.scrollBar.setup(rowCount, cellSize, cellSize << 1);
        refreshSelection();
        ChoiceBar.getInstance().selectItem(tabNames[tabIndex], tabIndex);
    }

    public final void updateScreen() {
        backdrop.updateScreen();
        if (slideOffset != 0) {
            // Halves the offset each frame: 370, 185, 92, 46 and so on down to 1, then 0. A
            // negative offset stalls at -1 because -(-1)>>1 is 0, so the next check snaps it to 0.
            slideOffset += -slideOffset >> 1;
        }

        if (slideOffset == -1) {
            slideOffset = 0;
        }

        // Every item button in the tab is updated each frame, whether it is visible or not.
        if (itemLists[tabIndex] != null) {
            int count = itemLists[tabIndex].size();
            for (int i = 0; i < count; i++) {
                ((SoftButton) itemLists[tabIndex].elementAt(i)).update();
            }
        }
    }

    public final void tick() {
        // The quantity wraps within 0..99 in both directions, so 0 minus one becomes 99.
        if (quantityMode) {
            if (GameCanvas.keys[4]) {
                GameCanvas.keys[4] = false;
                quantity--;
                if (quantity < 0) {
                    quantity = 99;
                }
                refreshSelection();
            } else if (GameCanvas.keys[6]) {
                GameCanvas.keys[6] = false;
                quantity++;
                if (quantity > 99) {
                    quantity = 0;
                }
                refreshSelection();
            }
        } else if (choiceIndex != -1) {
            if (GameCanvas.keys[4]) {
                GameCanvas.keys[4] = false;
                choiceIndex--;
                if (choiceIndex < 0) {
                    choiceIndex = choices.size() - 1;
                }
                showChoice();
            } else if (GameCanvas.keys[6]) {
                GameCanvas.keys[6] = false;
                choiceIndex++;
                if (choiceIndex >= choices.size()) {
                    choiceIndex = 0;
                }
                showChoice();
            }
        } else if (GameCanvas.keys[2]) {
            // Moves up a row only when the tab has items and the cursor is below the first row.
            if (itemLists[tabIndex] != null && itemLists[tabIndex].size() > 0 && cellIndex / columns > 0) {
                cellIndex -= columns;
            }
            GameCanvas.scrollBar.scrollTo(cellIndex / columns);
            refreshSelection();
        } else if (GameCanvas.keys[4]) {
            // At the leftmost column, or on a one-column fallback tab, this switches to the
            // previous tab (wrapping) and refreshPage resets the cursor to 0; otherwise the cursor
            // moves one cell left.
            if (cellIndex % columns == 0 || columns == 1) {
                tabIndex--;
                if (tabIndex < 0) {
                    tabIndex = tabCount - 1;
                }
                refreshPage();
            } else {
                cellIndex--;
            }
            refreshSelection();
        } else if (GameCanvas.keys[6]) {
            // Column 4 is the right edge of the five-column grid, so moving right from there
            // switches to the next tab.
            if (cellIndex % columns == 4 || columns == 1) {
                tabIndex++;
                if (tabIndex == tabCount) {
                    tabIndex = 0;
                }
                refreshPage();
            } else {
                cellIndex++;
            }
            refreshSelection();
        } else if (GameCanvas.keys[8]) {
            // Moves down only in the five-column grid and only while another row exists, which can
            // land past the last item: with 7 items, cell 4 goes to 9, and refreshSelection then
            // falls back.
            if (columns == 5 && cellIndex / 5 + 1 < rowCount) {
                cellIndex += columns;
            }
            GameCanvas.scrollBar.scrollTo(cellIndex / columns);
            refreshSelection();
        }


        super.tick();
    }

    /**
     * The right soft key becomes the item under the cursor. Past the items, it becomes the tab's
     * fallback button when one exists; otherwise the current button's label is blanked.
     */
    private void refreshSelection() {
        if (itemLists[tabIndex] != null && cellIndex < itemLists[tabIndex].size()) {
            rightButton = (SoftButton) itemLists[tabIndex].elementAt(cellIndex);
        } else if (fallbackItems != null && tabIndex < fallbackItems.size()) {
            SoftButton btn = (SoftButton) fallbackItems.elementAt(tabIndex);
            if (btn != null) {
                rightButton = btn;
            }
        } else {
            rightButton.label = "";
        }
    }

    /**
     * The cursor stays where it was, so after removal it may sit past the last item, and
     * refreshSelection falls back accordingly.
     */
    public final void removeSelectedItem() {
        itemLists[tabIndex].removeElementAt(cellIndex);
        refreshSelection();
    }

    public final void paint(Graphics g) {
        backdrop.paint(g);
        // Resets the translation to the screen origin after the backdrop is drawn, then shifts
        // everything down by slideOffset.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.translate(0, slideOffset);
        ChoiceBar.getInstance().paint(g);
        g.translate(originX, originY);
        // The grid origin is inset 5 by 22 pixels inside the panel.
        g.translate(5, 22);
        if (itemLists[tabIndex] == null) {
            g.setClip(0, 0, panelWidth - 10, panelHeight);
            SoftButton btn = (SoftButton) fallbackItems.elementAt(tabIndex);
            btn.paint(g, 0, 0);
        } else {
            // The clip shows two rows of cells, and the grid is shifted up by the shared scroll
            // offset.
            g.setClip(0, 0, columns * cellSize, 2 * cellSize);
            g.translate(0, -ScrollState.sharedOffset);
            int i;
            // Empty cell frames are drawn for every row, then the cursor cell is filled, and the
            // item buttons go on top.
            for (i = 0; i < rowCount * 5; i++) {
                ChoiceBar.drawIcon(g, cellSize * (i % 5), cellSize * (i / 5), cellSize);
            }

            g.setColor(2293623);
            g.fillRect(3 + cellIndex % columns * cellSize, cellIndex / columns * cellSize + 3, cellSize - 5, cellSize - 5);
            // Item drawing starts at the first visible row: an offset of 48 starts at item 10 and
            // stops before item 25 or at the end of the list.
            i = itemLists[tabIndex].size();

            // only the three visible rows are drawn
            for (int j = ScrollState.sharedOffset / cellSize * 5; j < ScrollState.sharedOffset / cellSize * 5 + 15 && j < i; j++) {
                ((SoftButton) itemLists[tabIndex].elementAt(j)).paint(g, cellSize * (j % 5), cellSize * (j / 5));
            }

            g.translate(0, ScrollState.sharedOffset);
            g.setClip(0, 0, panelWidth - 9, panelHeight);
            int len;
            int off;
            // Messages appear under the grid only while the cursor is on an item; a line wider
            // than the panel scrolls through textScroll by its overflow.
            if (messages != null && cellIndex < itemLists[tabIndex].size()) {
                for (i = 0; i < messages.size(); i++) {
                    len = Fonts.small.stringWidth((String) messages.elementAt(i));
                    off = 0;
                    if (len > panelWidth - 5) {
                        textScroll = GameCanvas.scrollMarquee(textScroll, len - (panelWidth - 10));
                        off = textScroll.x;
                    }

                    Fonts.small.drawString(g, (String) messages.elementAt(i), off + 2, 52 + i * 15, 0);
                }
            }

            // The choice preview is drawn in screen coordinates, centered, with the target
            // character inside the frame and arrows only when there is more than one option.
            if (choiceIndex != -1) {
                if (selected != null) {
                    g.translate(-g.getTranslateX(), -g.getTranslateY());
                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    ChoiceBar.drawFrame(g, GameCanvas.halfWidth - 30, GameCanvas.halfHeight - 50, 60, 100);
                    selected.paintAt(g, GameCanvas.halfWidth, GameCanvas.halfHeight + 15);
                    if (choices.size() > 1) {
                        ChoiceBar.drawBlinkingArrows(g, 1, GameCanvas.halfWidth - 20, GameCanvas.halfHeight, 37);
                    }
                }

            }

            // The quantity popup is an 86x50 box under the cursor cell, kept from crossing the
            // left edge or the screen width. For cell 0, off 0 would put the box's left edge at
            // -31, so off becomes 31 and the box starts at 0.
            if (quantityMode) {
                Graphics qGraphics = g;
                off = cellIndex % columns * cellSize;
                len = (cellIndex / columns + 1) * cellSize;
                if (off + cellSize / 2 - 43 < 0) {
                    off = -cellSize / 2 + 43;
                } else if (off + cellSize / 2 - 43 + 86 > GameCanvas.screenWidth) {
                    off = GameCanvas.screenWidth - 86 - cellSize / 2 + 43;
                }

                qGraphics.setClip(off + cellSize / 2 - 43, len, 86, 50);
                ChoiceBar.drawFrame(qGraphics, off + cellSize / 2 - 43, len, 86, 50);
                Fonts.normal.drawString(qGraphics, "Số lượng", off + cellSize / 2, len + 4, 2);
                Fonts.bold.drawString(qGraphics, quantity + "", off + cellSize / 2 + 5, len + 17, 2);
                ChoiceBar.drawBlinkingArrows(qGraphics, 1, off + cellSize / 2 - 7, len + 22, 22);
                // Tab 1 takes its price from the record at cellIndex+101, and other tabs from
                // ResetHelper.items; the line shows the unit price times the quantity, so 5 times
                // 3 shows 15xu.
                if (tabIndex == 1) {
                    FarmScreen.seedSprite.drawFrame(cellIndex, off - 10, len + 25, 0, 3, qGraphics);
                    RoomRecord room = ResetHelper.findRecord(cellIndex + 101);
                    Fonts.normal.drawString(qGraphics, "Giá: " + room.stats[0] * quantity + "xu", off + cellSize / 2 + 5, len + 32, 2);
                } else {
                    ResetHelper.items[cellIndex].paintIcon(qGraphics, 7, off - 10, len + 25, 3);
                    Fonts.normal.drawString(qGraphics, ResetHelper.items[cellIndex].prices[0] * quantity + "xu", off + cellSize / 2 + 5, len + 32, 2);
                }
            }
        }

        super.paint(g);
    }

    /**
     * The argument is ignored. Clears the target and closes the popup.
     */
    static void clearPopup(Character target) {
        // With choiceIndex at -1, tick returns to grid navigation and paint stops drawing the
        // preview.
        selected = null;
        choiceIndex = -1;
    }

    static void useSelected(Menu menu) {
        // Runs only when the cursor is on an item; refreshSelection afterwards reads the list as
        // the action left it.
        if (cellIndex < menu.itemLists[tabIndex].size()) {
            ((SoftButton) menu.itemLists[tabIndex].elementAt(cellIndex)).action.perform();
            menu.refreshSelection();
        }
    }
}
