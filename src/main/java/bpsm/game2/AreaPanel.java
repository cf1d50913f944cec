/*
 * Modal picker drawn over the screen it was opened from, with area cells in a grid of 5 columns.
 * setCells supplies the cell values and sizes the shared scroll state, and setContent records the
 * screen underneath and selects cell 1. tick moves the selection with wrap-around and keeps the
 * scroll row in step, and paint draws the underlying screen, a frame, the title and the grid.
 * Confirming a cell whose value is 0 shows a message instead of joining.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class AreaPanel extends GameScreen {
	GameScreen content;// previous screen
	private int selected;
	private static AreaPanel instance;
	private int[] cells;
	private int columns = 5;
	private int cellSize = 12;

	public static AreaPanel getInstance() {
		if (instance == null) {
			instance = new AreaPanel();
		}
		return instance;
	}

	/**
	 * Calls enter before storing content. setCells must also run before tick or paint, because
	 * both index cells.
	 */
	public final void setContent(final GameScreen content) {
		enter();
		this.content = content;
		selected = 1;
	}

	public AreaPanel() {
		centerButton = new SoftButton("Đóng", new CloseAreaPanelAction(this));
		rightButton = new SoftButton("Chọn", new ChooseAreaAction(this));
	}

	protected final void confirm() {
		if (cells[selected] == 0) {
			GameCanvas.showMessage("Khu vực đã đầy.");
			return;
		}
		centerButton.action.perform();
		GameCanvas.popScreen();
		ParkRequests.getInstance().joinArea(SocialScreen.currentPark, selected);
	}

	/**
	 * The row count is the ceiling of length over columns: 23 cells give 4 full rows plus 3 left
	 * over, so 5 rows of 12 px.
	 */
	public final void setCells(final int[] cells) {
		this.cells = cells;
		int rows = this.cells.length / columns;
		if (this.cells.length % columns != 0) {
			rows++;
		}
		GameCanvas.scrollState.setup(rows, cellSize, 41 + 20);
	}

	public final void tick() {
		super.tick();
		// Vertical moves jump a whole row. Past the end, DOWN wraps to cell 0 (with 23 cells, 21 +
		// 5 = 26 becomes 0), and UP below zero wraps to the last cell.
		if (GameCanvas.keyPressed[8]) {// DOWN
			selected += columns;
			if (selected >= cells.length) {
				selected = 0;
			}
			GameCanvas.scrollState.setCurrent(selected / columns);
			return;
		} else if (GameCanvas.keyPressed[2]) {// UP
			selected -= columns;
			if (selected < 0) {
				selected = cells.length - 1;
			}
			GameCanvas.scrollState.setCurrent(selected / columns);
			return;
		} else if (GameCanvas.keyPressed[4]) {// LEFT
			selected--;
			if (selected < 0) {
				selected = cells.length - 1;
				GameCanvas.scrollState.setCurrent(selected / columns);
				return;
			}
			GameCanvas.scrollState.setCurrent(selected / columns);
		} else if (GameCanvas.keyPressed[6]) {// RIGHT
			selected++;
			if (selected >= cells.length) {
				selected = 0;
			}
			GameCanvas.scrollState.setCurrent(selected / columns);
		}
	}

	public final void updateScreen() {
		content.updateScreen();
	}

	public final void paint(final Graphics g) {
		g.translate(0, 0);
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		content.paint(g);
		ChoiceBar.drawFrame(g, GameCanvas.centerX - 35, GameCanvas.centerY - 42, 71, 41 + 53);
		Fonts.title.drawText(g, new StringBuffer("Khu vực ").append(selected).toString(), GameCanvas.centerX, GameCanvas.centerY + 28, 2);
		paintGrid(g);
		super.paint(g);
	}

	private void paintGrid(final Graphics g) {
		g.translate(GameCanvas.centerX - 31, GameCanvas.centerY - 38);
		g.setClip(0, 3, 60, 61);
		g.translate(0, -ScrollState.sharedOffset);
		// The selection highlight is inset 3 px inside its 12 px cell. Only cells in the visible
		// range are drawn, each passing its cell value to drawTile.
		ChoiceBar.fillPanel(g, (selected % columns) * cellSize + 3, (selected / columns) * cellSize + 3, cellSize - 3, cellSize - 3);
		final Point3i range = GameCanvas.visibleRange(ScrollState.sharedOffset, cellSize, cells.length, columns, 61);
		for (int index = range.x; index < range.y; index++) {
			RoomListScreen.statIcons.drawTile(cells[index], (index % columns) * cellSize, (index / columns) * cellSize, 0, g);
		}
	}
}
