/*
 * Shows either a scrolling list of entries or two fixed option labels, plus an account summary
 * page reached by switching pages. onEnter picks the mode from the current map and resets page and
 * selection, and setItems supplies the entries and row count. tick moves the selection and flips
 * pages, updateScreen runs the sideways scroll of the highlighted text and re-derives the soft
 * buttons, and paint draws the active page. Selection, text offset and page are fields shared by
 * all of these.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Screen with a scrollable list of entries and an account summary page.
 */
public final class ItemListScreen extends GameScreen {
    private static ItemListScreen instance;
    /**
     * Index of the highlighted row; tick wraps it between 0 and maxItems - 1.
     */
    public int selected;
    /**
     * 0 draws the entries from items and 1 draws the two transfer labels; onEnter chooses it.
     */
    public int mode = 0;
    /**
     * Row count used for wrapping: 2 in option mode, otherwise the size given to setItems.
     */
    private int maxItems = 0;
    private int page = 0;
    GameScreen previousScreen;
    private SoftButton depositCmd;
    private SoftButton emptyCmd;
    Vector items;
    /**
     * Horizontal shift applied only to the highlighted text; updateScreen steps it by scrollDir so
     * titles too wide for the row can be read.
     */
    private int textOffset;
    private int scrollDir = -1;

    public static ItemListScreen getInstance() {
        if (instance == null)
            instance = new ItemListScreen();
        return instance;
    }

    /**
     * Map 14 forces option mode with two rows. In list mode maxItems keeps the value from the last
     * setItems call, so setItems must already have run with the current entries.
     */
    public final void onEnter(GameScreen p) {
        if (MapScene.currentMapId == 14) {
            mode = 1;
            maxItems = 2;
        } else {
            mode = 0;
        }
        page = 0;
        selected = 0;
        previousScreen = p;
        // ChoiceBar labels are indexed by page + 1, so page 0 shows entry 1 of depositLabels.
        ChoiceBar.getInstance().init(GameStrings.depositLabels[page + 1], 140, 120, 2);
        super.enterScreen();
    }

    public ItemListScreen() {
        new Point3i(0, 1);
        textOffset = 0;
        scrollDir = -1;
        // One TopUpAction backs both side buttons, and updateScreen decides which of them is
        // shown.
        TopUpAction topUpAction = new TopUpAction(this);

        depositCmd = new SoftButton("Nạp tiền", topUpAction);
        leftButton = depositCmd;
        emptyCmd = new SoftButton("", topUpAction);
        rightButton = emptyCmd;

        centerButton = new SoftButton("Đóng", new CloseAction(this));
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        GameCanvas.background.paintBack(g);
        GameCanvas.background.paintMiddle(g);
        GameCanvas.background.paintFront(g);
        ChoiceBar.getInstance().paint(g);
        // The content window is shifted down, clipped to a 130 by 90 area, then translated up by
        // the shared scroll offset so rows slide under the fixed clip.
        g.translate(0, bottomMargin + 13);
        g.setClip(GameCanvas.centerX - 65, GameCanvas.centerY - 69, 130, 90);
        g.translate(0, -ScrollState.sharedOffset);

        if (page == 1) {
            Fonts.labelFont.drawString(g, new StringBuffer("Tên: ").append(GameMidlet.config.name).toString(), GameCanvas.centerX - 60, GameCanvas.centerY - 65, 0);
            Fonts.labelFont.drawString(g, new StringBuffer("TK Chính: ").append(GameMidlet.config.getId()).toString(), GameCanvas.centerX - 60, GameCanvas.centerY - 50, 0);
            Fonts.labelFont.drawString(g, new StringBuffer(String.valueOf(GameMidlet.config.attributes[2])).append("lượng").toString(), GameCanvas.centerX - 12, GameCanvas.centerY - 35, 0);
            // The farm account line is skipped when attributes[1] holds -1.
            if (GameMidlet.config.attributes[1] != -1)
                Fonts.labelFont.drawString(g, new StringBuffer("TK Nông trại: ").append(GameCanvas.formatMoney(GameMidlet.config.attributes[1])).toString(), GameCanvas.centerX - 60, GameCanvas.centerY - 20, 0);
        } else {
            if (mode == 0) {
                drawList(g);
            } else {
                drawOptions(g);
            }
        }
        super.paint(g);
    }

    private void drawOptions(Graphics g) {
        for (int i = 0; i < 2; i++) {
            if (i == selected)
                ChoiceBar.fillPanel(g, GameCanvas.centerX - 65, i * 20 + GameCanvas.centerY - 71, 132, 20);
            // Only the selected label gets the scroll offset; the other label stays at the left
            // edge.
            Fonts.listFont.drawString(g, GameStrings.transferLabels[i], GameCanvas.centerX - 60 + (selected == i ? textOffset : 0), i * 20 + GameCanvas.centerY - 68, 0);
        }
    }

    private void drawList(Graphics g) {
        int size = items.size();
        // Row backgrounds are drawn under the window clip set in paint, before the narrower text
        // clip below replaces it.
        for (int i = 0; i < size; i++)
            g.drawImage(FarmScreen.rowImage, GameCanvas.centerX - 60, i * 20 + GameCanvas.centerY - 68, 0);

        for (int i = 0; i < size; i++) {
            TextTriple item = (TextTriple) items.elementAt(i);
            // Adding sharedOffset back cancels the earlier translate by -sharedOffset, so this
            // clip sits at the same screen position as the window but starts 20 pixels further
            // right and is 108 wide.
            g.setClip(GameCanvas.centerX - 65 + 20, ScrollState.sharedOffset + GameCanvas.centerY - 69, 108, 90);
            if (i == selected) {
                ChoiceBar.fillPanel(g, GameCanvas.centerX - 65, i * 20 + GameCanvas.centerY - 71, 132, 20);
                Fonts.listFont.drawString(g, item.title, GameCanvas.centerX - 40 + textOffset, i * 20 + GameCanvas.centerY - 68, 0);
            } else {
                Fonts.listFont.drawString(g, item.title, GameCanvas.centerX - 40, i * 20 + GameCanvas.centerY - 68, 0);
            }
        }
    }

    public final void tick() {
        super.tick();
        // Each branch returns after moving, so one tick handles one key. With maxItems 3 and
        // selected 2, this branch gives 3, which wraps to 0, and the scroll position follows.
        if (GameCanvas.keys[8]) {
            selected++;
            if (selected == maxItems)
                selected = 0;
            GameCanvas.scroll.setCurrent(selected);
            return;
        }
        if (GameCanvas.keys[2]) {
            selected--;
            if (selected < 0)
                selected = maxItems - 1;
            GameCanvas.scroll.setCurrent(selected);
            return;
        }
        // Either of these keys flips between page 0 and the summary page 1. Clearing leftButton
        // here lasts only until updateScreen reassigns the buttons.
        if (GameCanvas.keys[4] || GameCanvas.keys[6]) {
            if (page == 0) {
                page = 1;
                leftButton = null;
            } else {
                page = 0;
            }
            ChoiceBar.getInstance().selectItem(GameStrings.depositLabels[page + 1], page);
        }
    }

    /**
     * In list mode items must hold an entry at index selected.
     */
    public final void updateScreen() {
        // The entry is fetched only in list mode; option mode reads the fixed transfer labels.
        int width;
        if (mode == 0) {
            width = Fonts.listFont.stringWidth(((TextTriple) items.elementAt(selected)).title);
        } else {
            width = Fonts.listFont.stringWidth(GameStrings.transferLabels[selected]);
        }
        // Text wider than 128 pixels bounces. For a width of 150 the offset falls from 0 to -32,
        // where the direction flips to 1, then climbs to 1, where it flips back, so it swings
        // between -32 and 1. Narrower text is pinned at 0.
        if (width > 128) {
            textOffset += scrollDir;
            if (textOffset <= -(width - 118))
                scrollDir = 1;
            if (textOffset > 0)
                scrollDir = -1;
        } else {
            textOffset = 0;
        }

        // The buttons are recomputed on every update. The list page shows the deposit button on
        // the left, except on map 14 where only the right button shows; the summary page shows
        // neither.
        if (page == 0) {
            if (MapScene.currentMapId != 14) {
                leftButton = depositCmd;
                rightButton = null;
            } else {
                leftButton = null;
                rightButton = emptyCmd;
            }
        } else {
            leftButton = null;
            rightButton = null;
        }
    }

    public final void setItems(Vector items) {
        this.items = items;
        int size = items.size();
        // Rows are 20 pixels high in a 90 pixel view, matching the row spacing and clip height
        // used in paint. selected is not reset here, only in onEnter.
        GameCanvas.scroll.setup(size, 20, 90);
        textOffset = 0;
        maxItems = size;
    }
}
