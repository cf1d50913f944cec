/*
 * Shows game tables as a five-column grid of 60 px cells and lets the player pick one to join.
 * setItems and onShow size the shared vertical scroller from the item count, while horizontal
 * scrolling is handled here: tick moves the selection and sets scrollTarget, and update eases
 * scrollX toward it. paint draws a tiled background and the visible cells, offset by scrollX and
 * the scroller's offset. tryStartMatch checks room tier, balance and lock before sending a join
 * request or asking for a password.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TableScreen extends BaseScreen {
	private static TableScreen instance;
	/** Room type; selects the table sprite set and the seat limit */
	public static byte mode = 1;

	private static SpriteSheet tableSprite;
	private static Image lockImage;
	private static Image playImage;
	private int columns;
	Vector items;
	int selected;
	/**
	 * Horizontal scroll goal set by tick and clamped to 0..scrollMax; scrollX eases toward it in
	 * update.
	 */
	private int scrollTarget;
	private int scrollX;
	/**
	 * Sub-step remainder carried between updates; only its low four bits survive each update.
	 */
	private int scrollVelocity;
	private int scrollDelta;
	private int scrollMax;

	/**
	 * Shake offsets start at minus the screen size via shake and decay toward 0 in update.
	 */
	private int shakeY;
	private int shakeX;
	private int scrollY = 0;

	public byte tableId;

	private SoftButton selectCommand;
	private SoftButton menuCommand;
	private SoftButton closeCommand;
	int pending;

	public static TableScreen getInstance() {
		if (instance == null)
			instance = new TableScreen();
		return instance;
	}

	public final void onShow() {
		middleCommand = closeCommand;
		rightCommand = selectCommand;
		leftCommand = menuCommand;
		selected = 0;
		GameCanvas.scroller.setPosition(0);
		// Ceiling division: 12 items in 5 columns give 2 full rows plus 1, so 3 rows of 60 px.
		int rows = items.size() / columns;
		if (items.size() % columns != 0)
			rows++;
		GameCanvas.scroller.setup(rows, 60, GameCanvas.screenHeight - lineHeight - 10);
		scrollTarget = 0;
		// Lock, wood tile and play images load once, but the table sprite reloads on every show
		// because its image name depends on mode, e.g. ban1.
		if (tableSprite == null) {
			ResourceArchive.load("/ongame.av");

			lockImage = ResourceArchive.getImage("lock");
			BaseScreen.tileImage = ResourceArchive.getImage("wood");
			playImage = ResourceArchive.getImage("play");
			ResourceArchive.unload();
		}
		ResourceArchive.load("/ongame.av");
		tableSprite = new SpriteSheet(ResourceArchive
				.getImage(new StringBuffer("ban").append(mode).toString()), 48,
				48);
		ResourceArchive.unload();

		super.onShow();
	}

	public final void shake() {
		shakeX = -GameCanvas.screenWidth;
		shakeY = -GameCanvas.screenHeight;
	}

	public TableScreen() {
		columns = 5;
		menuCommand = new SoftButton("Menu", new TableMenuAction(this));
		selectCommand = new SoftButton("Chọn", new ShowTableAction(this));
		closeCommand = new SoftButton("Đóng", new BackToRoomListAction(this));
		rightCommand = selectCommand;
	}

	protected final void showPasswordPrompt() {
		// Uses JoinTableAction, whereas tryStartMatch uses LockedTableAction for locked tables.
		GameCanvas.inputDialog.showInput("Password:", new JoinTableAction(this), 0);
		GameCanvas.activeDialog = GameCanvas.inputDialog;
	}

	protected final void tryStartMatch() {
		boolean tierBlocked;
		TradeInfo table = (TradeInfo) items.elementAt(selected);
		// Mode 1 rooms refuse categories 4 and up; mode 0 rooms refuse 2 and up.
		if (mode == 1 && table.category >= 4 || mode == 0
				&& table.category >= 2) {
			tierBlocked = true;
		} else {
			tierBlocked = false;
		}
		if (tierBlocked) {
			GameCanvas.showMessage("Không thể vào bàn này");
			return;
		}
		if (table.price > GameMidlet.config.getBalance()) {
			GameCanvas.showMessage("Bạn không đủ tiền cược.");
			return;
		}
		// Locked tables ask for a password; others send the join request at once with an empty
		// string.
		if (table.locked) {
			GameCanvas.inputDialog.showInput("Password:", new LockedTableAction(this), 0);
			GameCanvas.activeDialog = GameCanvas.inputDialog;
		} else {
			MessageSender.getInstance().sendByteByteString(this.tableId,
					table.itemId, "");
			GameCanvas.showWaiting("Vào bàn...");
		}
	}

	public final void paint(Graphics paintBuffer) {
		paintBuffer.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

		Graphics targetGraphics = paintBuffer;
		TableScreen screen = this;
		targetGraphics.translate(0, 0);
		targetGraphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		targetGraphics.translate(-screen.scrollX, -screen.scrollY);

		Graphics g2 = targetGraphics;
		TableScreen grid;
		int bgCol;
		TradeInfo tradeInfo;

		// scrollY follows the shared scroller only while this screen is current, so otherwise it
		// keeps its last value.
		if (GameCanvas.currentScreen == (grid = screen)) {
			grid.scrollY = ScrollController.scrollOffset;
		}

		// Background tiles are 64x24; starting at the tile under the scroll position and adding
		// two extra rows and columns covers partial tiles at both edges.
		for (int bgRow = grid.scrollY / 24; bgRow < grid.scrollY / 24
				+ GameCanvas.screenHeight / 24 + 2; bgRow++) {
			for (bgCol = grid.scrollX / 64; bgCol < grid.scrollX / 64
					+ GameCanvas.screenWidth / 64 + 2; bgCol++) {
				g2.drawImage(BaseScreen.tileImage, bgCol << 6, bgRow * 24, 0);
			}
		}

		Point range = GameCanvas.visibleRange(screen.scrollY, 60, screen.items.size(),
				screen.columns, GameCanvas.screenHeight);
		for (int idx = range.x; idx < range.y; idx++) {
			// Cell origin: idx 7 in 5 columns is column 2, row 1, giving (140, 80); the 48 px
			// sprite frame, chosen by category, sits 4 px up-left of it and the selection frame 5
			// px out.
			int cellX = idx % screen.columns * 60 + 20;
			int cellY = idx / screen.columns * 60 + 20;
			tradeInfo = (TradeInfo) screen.items.elementAt(idx);
			tableSprite.drawFrameScaled(tradeInfo.category, cellX - 4,
					cellY - 4, 0, paintBuffer);
			if (idx == screen.selected) {
				paintBuffer.setColor(0xECFBE9);
				paintBuffer.drawRect(cellX - 5, cellY - 5, 50, 50);
			}
			if (tradeInfo.locked)
				paintBuffer.drawImage(lockImage, cellX + 2, cellY + 2, 0);
			Fonts.tableFont.drawString(paintBuffer,
					new StringBuffer().append(tradeInfo.itemId).toString(),
					cellX + 20, cellY + 15, 2);
			if (tradeInfo.price > 0)
				Fonts.smallFont.drawString(paintBuffer, tradeInfo.title, cellX + 49,
						cellY + 42, 1);
			if (tradeInfo.owned)
				paintBuffer.drawImage(playImage, cellX - 1, cellY + 34, 0);
			// Only mode 1 draws unitType, and only when it is below 4.
			if (TableScreen.mode == 1 && tradeInfo.unitType < 4)
				Fonts.smallFont.drawString(paintBuffer,
						new StringBuffer().append(
								tradeInfo.unitType).toString(), cellX + 4,
								cellY + 34, 0);
		}

		super.paint(paintBuffer);
	}

	public final void tick() {
		super.tick();
		boolean moved = false;

		// Vertical keys jump a whole row and horizontal keys one cell; running off either end
		// wraps to the first or last item, not to the same column.
		boolean downPressed = GameCanvas.keyPressed[8];
		if (downPressed) {
			selected += columns;
			if (selected >= items.size())
				selected = 0;
			GameCanvas.scroller.setPosition(selected / columns);
			moved = true;
		} else if (GameCanvas.keyPressed[2]) {
			selected -= columns;
			if (selected < 0)
				selected = items.size() - 1;
			GameCanvas.scroller.setPosition(selected / columns);
			moved = true;
		} else if (GameCanvas.keyPressed[6]) {
			selected++;
			if (selected >= items.size())
				selected = 0;
			GameCanvas.scroller.setPosition(selected / columns);
			moved = true;
		} else if (GameCanvas.keyPressed[4]) {
			selected--;
			if (selected < 0)
				selected = items.size() - 1;
			GameCanvas.scroller.setPosition(selected / columns);
			moved = true;
		}

		// Aims the selected column near screen centre: column 4 with centerX 120 gives 120, then
		// clamps to scrollMax; the < 0 check runs last, so a negative scrollMax yields 0.
		if (moved) {
			int col = selected % columns;
			scrollTarget = col * 60 - GameCanvas.centerX;
			if (scrollTarget > scrollMax)
				scrollTarget = scrollMax;
			if (scrollTarget < 0)
				scrollTarget = 0;
		}
	}

	public final void setItems(Vector items) {
		this.items = items;
		int size = items.size();
		int rows = size / columns;
		if (size % columns != 0)
			rows++;
		scrollTarget = 0;
		scrollX = 0;
		// Widest horizontal scroll: with a 240 px screen, 5*60 - 240 + 20 = 80.
		scrollMax = columns * 60 - GameCanvas.screenWidth + 20;
		GameCanvas.scroller.setup(rows, 60, GameCanvas.screenHeight - lineHeight - 10);
		rightCommand = selectCommand;
	}

	/** Spring-physics scroll for X axis */

	public final void update() {
		int offset;
		// Halves toward zero each call: -240 goes -120, -60, -30, -15, -8, -4, -2, -1; -1 plus (1
		// >> 1) stays -1, so it is forced to 0.
		if (shakeX != 0) {
			offset = shakeX;
			offset += -offset >> 1;
			shakeX = offset;
		}
		if (shakeX == -1)
			shakeX = 0;

		if (shakeY != 0) {
			offset = shakeY;
			offset += -offset >> 1;
			shakeY = offset;
		}
		if (shakeY == -1)
			shakeY = 0;

		// Example: scrollX 0, target 100: push 400, velocity 400, scrollX += 25, velocity becomes
		// 400 & 15 = 0; the next call adds 300, moves 18 px and keeps 12, so each step covers
		// about a quarter of the remaining gap.
		if (scrollX != scrollTarget) {
			offset = scrollTarget - scrollX;

			// Spring force
			offset <<= 2;

			// Apply acceleration
			scrollDelta = offset;
			scrollVelocity += scrollDelta;
			offset = scrollVelocity;
			scrollX += offset >> 4;

			// Keep only the fractional remainder
			offset = scrollVelocity;
			offset &= 0x0F;
			scrollVelocity = offset;
		}
	}

	/** Opens the "table number" dialog for direct entry */
	static void promptTableNumber(TableScreen screen) {
		GameCanvas.inputDialog.showInput("Đến bàn số..", new ParseTableNumberAction(screen), 1);
		GameCanvas.activeDialog = GameCanvas.inputDialog;
	}

	/** Requests the room list and leaves for RoomListScreen */
	static void fetchRoomList(TableScreen screen) {
		GameCanvas.scroller.active = false;
		MessageSender.getInstance().sendPing();
		RoomListScreen.getInstance().slideOut();
		GameCanvas.showWaiting("Lấy danh sách phòng..");
	}
}
