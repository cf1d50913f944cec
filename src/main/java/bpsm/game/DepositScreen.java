/*
 * Drives the top-up screen drawn over the map view. open picks a two-option mode on the farm map
 * or an item-list mode elsewhere, and resets page and cursor. tick moves the cursor and flips
 * between page 0 (list or options) and page 1 (account details), refreshing the ScrollPanel text
 * to match. update slides an over-wide selected label back and forth and chooses which soft
 * buttons show. setItems must run before update or a list paint, since both read items.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Shows the top-up menu and an item list.
 */
public final class DepositScreen extends BaseScreen {
	private static DepositScreen instance;
	/** Items shown in the list */
	Vector items;
	/** Currently selected item index */
	public int cursor;
	/** Display mode (0 = item list, 1 = two fixed options) */
	public int mode = 0;
	/**
	 * Number of selectable rows and the cursor wrap bound: open sets it to 2 on the farm map, and
	 * setItems sets it to the list size.
	 */
	private int count = 0;
	/**
	 * 0 shows the list or options, 1 shows account details; the ScrollPanel text comes from
	 * topUpMenu[page + 1].
	 */
	private int page = 0;
	BaseScreen parent;

	private SoftButton depositCommand;
	private SoftButton emptyCommand;

	/**
	 * Horizontal offset of the selected label for the marquee effect, moved by shiftStep (-1 or
	 * +1) in update.
	 */
	private int shiftX;
	private int shiftStep;

	public static DepositScreen getInstance() {
		if (instance == null)
			instance = new DepositScreen();
		return instance;
	}


	public final void open(BaseScreen parentScreen) {
		if (GameState.mapId == GameState.FARM_MAP) {
			this.mode = 1;
			this.count = 2;
		} else {
			this.mode = 0;
		}
		this.page = 0;
		this.cursor = 0;
		parent = parentScreen;
		ScrollPanel.getInstance().setup(GameStrings.topUpMenu[this.page + 1], 140, 120, 2);

		super.onShow();
	}

	public DepositScreen() {
		new Point(0, 1);
		shiftX = 0;
		shiftStep = -1;
		TopUpAction topUp = new TopUpAction(this);
		depositCommand = new SoftButton("Nạp tiền", topUp);
		leftCommand = depositCommand;
		emptyCommand = new SoftButton("", topUp);
		rightCommand = emptyCommand;

		middleCommand = new SoftButton("Đóng", new CloseDepositAction(this));
	}

	public final void paint(Graphics paintBuffer) {
		paintBuffer.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

		GameCanvas.mapView.paint(paintBuffer);
		GameCanvas.mapView.paintObjects(paintBuffer);
		GameCanvas.mapView.paintForeground(paintBuffer);

		ScrollPanel.getInstance().paint(paintBuffer);
		// Moves below the header line, clips to the 130x90 list window, then applies the vertical
		// scroll offset so rows outside the window are cut off.
		paintBuffer.translate(0, lineHeight + 13);
		paintBuffer.setClip(GameCanvas.centerX - 65, GameCanvas.centerY - 69,
				130, 90);
		paintBuffer.translate(0, -ScrollController.scrollOffset);

		if (this.page == 1) {
			Fonts.textFont.drawString(paintBuffer, new StringBuffer("Tên: ")
			.append(GameMidlet.config.text).toString(),
			GameCanvas.centerX - 60, GameCanvas.centerY - 65, 0);

			Fonts.textFont.drawString(paintBuffer, new StringBuffer("TK Chính: ")
			.append(GameMidlet.config.values[0]).toString(),
			GameCanvas.centerX - 60, GameCanvas.centerY - 50, 0);

			Fonts.textFont.drawString(paintBuffer, new StringBuffer(
					new StringBuffer().append("").append(
							GameMidlet.config.values[2]).toString())
					.append("lượng").toString(),
					GameCanvas.centerX - 12, GameCanvas.centerY - 35, 0);

			// A value of -1 in values[1] hides the farm account line.
			if (GameMidlet.config.values[1] != -1)
				Fonts.textFont.drawString(paintBuffer, new StringBuffer("TK Nông trại: ")
				.append(GameCanvas.formatMoney(GameMidlet.config.values[1]))
				.toString(), GameCanvas.centerX - 60, GameCanvas.centerY - 20, 0);
		} else {
			if (this.mode == 0) {
				drawList(paintBuffer);
			} else {
				drawSingle(paintBuffer);
			}
		}

		super.paint(paintBuffer);
	}

	/** Draws the two fixed option labels */
	private void drawSingle(Graphics gfx) {
		for (int i = 0; i < 2; i++) {
			if (i == this.cursor) {
				ScrollPanel.fillBackground(gfx,
						GameCanvas.centerX - 65, GameCanvas.centerY - 71 + i * 20,
						132, 20);
			}
			Fonts.menuFont.drawString(gfx, GameStrings.transferLabels[i],
					GameCanvas.centerX - 60 + (this.cursor == i ? this.shiftX : 0),
					GameCanvas.centerY - 68 + i * 20, 0);
		}
	}

	/** Draws the item list with icons */
	private void drawList(Graphics gfx) {
		int itemCount = items.size();
		int i;

		for (i = 0; i < itemCount; i++) {
			gfx.drawImage(Farm.rowImage, GameCanvas.centerX - 60,
					GameCanvas.centerY - 68 + i * 20, 0);
		}

		for (i = 0; i < itemCount; i++) {
			StringTriple entry = (StringTriple) items.elementAt(i);
			// The clip starts 20 px right of the list edge and adds the scroll offset back,
			// cancelling the earlier translate, so labels stay in the same window as the rows.
			gfx.setClip(GameCanvas.centerX - 65 + 20,
					ScrollController.scrollOffset + GameCanvas.centerY - 69,
					108, 90);

			if (i == this.cursor) {
				ScrollPanel.fillBackground(gfx,
						GameCanvas.centerX - 65, GameCanvas.centerY - 71 + i * 20,
						132, 20);
				Fonts.menuFont.drawString(gfx, entry.title,
						GameCanvas.centerX - 40 + this.shiftX,
						GameCanvas.centerY - 68 + i * 20, 0);
			} else {
				Fonts.menuFont.drawString(gfx, entry.title, GameCanvas.centerX - 40,
						GameCanvas.centerY - 68 + i * 20, 0);
			}
		}
	}

	public final void tick() {
		super.tick();
		if (GameCanvas.keyPressed[8]) {
			this.cursor++;
			// Wraps forward past the last row to 0, and backward below 0 to count - 1.
			if (this.cursor == this.count)
				this.cursor = 0;
			GameCanvas.scroller.setPosition(this.cursor);
		} else if (GameCanvas.keyPressed[2]) {
			this.cursor--;
			if (this.cursor < 0)
				this.cursor = this.count - 1;
			GameCanvas.scroller.setPosition(this.cursor);
		} else if (GameCanvas.keyPressed[4] || GameCanvas.keyPressed[6]) {
			// Either side key toggles the page; entering page 1 also hides the left button, and
			// update keeps the buttons in line afterwards.
			if (this.page == 0) {
				this.page = 1;
				leftCommand = null;
			} else {
				this.page = 0;
			}
			ScrollPanel.getInstance().setText(GameStrings.topUpMenu[this.page + 1], this.page);
		}
	}

	public final void update() {
		// Reads items at cursor in both modes, so items must hold at least cursor + 1 entries even
		// on the farm map.
		StringTriple entry = (StringTriple) items.elementAt(cursor);
		int textWidth = 0;
		if (mode == 0) {
			textWidth = Fonts.menuFont.stringWidth(entry.title);
		} else {
			textWidth = Fonts.menuFont.stringWidth(GameStrings.transferLabels[cursor]);
		}
		// Labels wider than 128 px bounce: a 150 px label moves left one pixel per call until
		// shiftX reaches -32, then right until it passes 0.
		if (textWidth > 128) {
			shiftX += shiftStep;
			if (shiftX <= -(textWidth - 118))
				shiftStep = 1;
			if (shiftX > 0)
				shiftStep = -1;
		} else {
			shiftX = 0;
		}
		// On page 0 off the farm only the deposit button shows, on the farm only the
		// empty-labelled one, and on page 1 neither.
		if (page == 0) {
			if (GameState.mapId != GameState.FARM_MAP) {
				leftCommand = depositCommand;
				rightCommand = null;
				return;
			} else {
				leftCommand = null;
				rightCommand = emptyCommand;
			}
		} else {
			leftCommand = null;
			rightCommand = null;
		}
	}

	public final void setItems(Vector items) {
		this.items = items;
		int size = items.size();
		// Configures the shared scroller for size rows of 20 px in a 90 px window.
		GameCanvas.scroller.setup(size, 20, 90);
		shiftX = 0;
		count = size;
	}


}
