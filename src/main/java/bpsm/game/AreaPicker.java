/*
 * Singleton popup that draws a scrollable grid of area icons over its owner screen and lets the
 * player move a selection through it and join the chosen area. open has to run before tick or
 * paint because it sets owner, and setCells has to run before tick because every key step indexes
 * areaCells. setCells also sizes the shared GameCanvas.scroller to the grid's row count. tick and
 * paintGrid both keep that scroller on the selected row. confirm sends Room.roomId and the
 * selected index to LobbyClient.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class AreaPicker extends BaseScreen
{

    private static AreaPicker instance;
    BaseScreen owner;
    private int selected;
    private int areaCells[];
    private int columns;
    private int cellSize;

    public static AreaPicker getInstance()
    {
        if(instance == null)
            instance = new AreaPicker();
        return instance;
    }

    public void open(BaseScreen basescreen)
    {
        super.onShow();
        owner = basescreen;
        // The selection goes back to index 1 on every open instead of keeping the last choice.
        selected = 1;
    }

    public AreaPicker()
    {
        columns = 5;
        cellSize = 12;
        middleCommand = new SoftButton("\u0110\u00f3ng", new CloseMenuAction(this));
        rightCommand = new SoftButton("Ch\u1ecdn", new ConfirmAreaAction(this));
    }

    protected void confirm()
    {
        // A cell value of 0 counts as full, so the join is refused and the popup stays open.
        if(areaCells[selected] == 0)
        {
            GameCanvas.showMessage("Khu v\u1ef1c \u0111\u00e3 \u0111\u1EA7y.");
			return;
        } else
        {
            // The close action runs first, so the owner is back in charge while the waiting
            // indicator shows and the join request goes out.
            middleCommand.action.execute();
            GameCanvas.showWaiting();
            LobbyClient.getInstance().joinArea(Room.roomId, selected);
            return;
        }
    }

    public void setCells(int ai[])
    {
        areaCells = ai;
        // The row count rounds up. For example, 13 cells in 5 columns give 13 / 5 = 2 plus 1 for
        // the remainder, so 3 rows of 12 pixels in a 61-pixel view.
        int i = areaCells.length / columns;
        if(areaCells.length % columns != 0)
            i++;
        GameCanvas.scroller.setup(i, cellSize, 61);
    }

    public void tick()
    {
        super.tick();
        if(GameCanvas.keyPressed[8])
        {
            // Key 8 jumps one row forward. Going past the end wraps to cell 0, not to the same
            // column: with 13 cells, 11 + 5 = 16 ≥ 13 gives 0.
            selected += columns;
            if(selected >= areaCells.length)
                selected = 0;
            GameCanvas.scroller.setPosition(selected / columns);
        } else
        if(GameCanvas.keyPressed[2])
        {
            // Key 2 jumps one row back, and going below 0 wraps to the last cell.
            selected -= columns;
            if(selected < 0)
                selected = areaCells.length - 1;
            GameCanvas.scroller.setPosition(selected / columns);
        } else
        if(GameCanvas.keyPressed[4])
        {
            // Keys 4 and 6 step one cell across row boundaries and wrap at both ends, but they do
            // not move the scroller.
            selected--;
            if(selected < 0)
                selected = areaCells.length - 1;
        } else
        if(GameCanvas.keyPressed[6])
        {
            selected++;
            if(selected >= areaCells.length)
                selected = 0;
        }
    }

    public void update()
    {
        owner.update();
    }

    public void paint(Graphics g)
    {
        g.translate(0, 0);
        // The clip is reset to the full screen so the owner underneath paints without the grid's
        // clip left over.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        owner.paint(g);
        ScrollPanel.drawFrame(g, GameCanvas.centerX - 35, GameCanvas.centerY - 42, 71, 94);
         Fonts.large.drawString(g, (new StringBuffer()).append("Khu v\u1EF1c").append(" ").append(selected).toString(), GameCanvas.centerX, GameCanvas.centerY + 28, 2);
        paintGrid(g);
        super.paint(g);
    }

    private void paintGrid(Graphics g)
    {
        g.translate(GameCanvas.centerX - 31, GameCanvas.centerY - 38);
        // The 61-pixel clip height matches the view height passed to the scroller in setCells.
        g.setClip(0, 3, 60, 61);
        g.translate(0, -ScrollController.scrollOffset);
        // The highlight is inset 3 pixels into the selected cell. For example, selected 7 is
        // column 2, row 1, so it is drawn at x 27, y 15 with size 9 by 9.
        ScrollPanel.fillBackground(g, selected % columns * cellSize + 3, selected / columns * cellSize + 3, cellSize - 3, cellSize - 3);
     Point point;
         // Only the cells in the rows that visibleRange reports for the current scroll offset are
         // drawn.
         for(int i = (point = GameCanvas.visibleRange(ScrollController.scrollOffset, cellSize, areaCells.length, columns, 61)).x; i < point.y; i++)
            RoomListScreen.areaIcons.drawIcon(areaCells[i], i % columns * cellSize, i / columns * cellSize, 0, g);

    }

}
