/*
 * Plays a two-player five-in-a-row match on a 20 by 20 grid, and shows the lobby view when no
 * match is running. onPlayerChange clears the grid and sets the first turn. tick moves the cursor,
 * onReset places and sends the local stone, and onEvent applies moves from the server. Every move
 * re-aims a camera target that update eases the drawn view towards. paint then draws the visible
 * part of the grid, the stones, the winning line and the cursor through that offset.
 */
package bpsm.game;

import bpsm.game.main.GameMidlet;
import bpsm.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameBoard extends Table {
	public static GameBoard instance4;
	/**
	 * Camera target that puts the cursor cell at screen centre. With 16-pixel cells, cursor 10 and
	 * width 240 it is 160 - 120 = 40.
	 */
	private int offsetX;
	private int offsetY2;
	private int speedX;
	private int speedY;
	/**
	 * Sub-pixel easing remainders, kept in the low four bits.
	 */
	private int fracX;
	private int fracY;
	private int camX;
	private int camY;
	private int maxCamX;
	private int maxCamY;
	/**
	 * Owner id per cell, indexed [x][y], with -1 for empty once a match starts.
	 */
	private int[][] board = new int[20][20];
	private int cooldown;
	private int cursorX = 10;
	private int cursorY = 10;
	/**
	 * Start cell and unit direction of a winning line; when winStartX is -1 no line is drawn.
	 */
	private int winStartX = -1;
	private int winStartY = -1;
	private int winDirX = -1;
	private int winDirY = -1;
	private int boardLeft;
	private Image[] stoneImages;
	private static int cellSize;
	private int viewWidth;
	private int viewHeight;

	public GameBoard() {
		ResourceArchive.load("/ongame.av");
		this.stoneImages = new Image[2];
		// Screens under 200 pixels wide use 12-pixel cells and the small stones; wider screens use
		// 16-pixel cells.
		if (GameCanvas.screenWidth < 200) {
			cellSize = 12;
			this.stoneImages[0] = ResourceArchive.getImage("crs0");
			this.stoneImages[1] = ResourceArchive.getImage("crs1");
		} else {
			cellSize = 16;
			this.stoneImages[0] = ResourceArchive.getImage("cr0");
			this.stoneImages[1] = ResourceArchive.getImage("cr1");
		}

		ResourceArchive.unload();
		// The view leaves 10 pixels at each side, 25 above and 35 below, and is capped at 240. A
		// 176x208 screen gives a 156x148 view and camera limits of 84 and 92.
		this.viewWidth = GameCanvas.screenWidth - 20;
		this.viewHeight = GameCanvas.screenHeight - 35 - 25;
		if (this.viewWidth > 240) {
			this.viewWidth = 240;
		}

		if (this.viewHeight > 240) {
			this.viewHeight = 240;
		}

		this.maxCamX = 20 * cellSize - this.viewWidth;
		this.maxCamY = 20 * cellSize - this.viewHeight;
		// Centres the 240-wide view: a width of 320 gives 30, and narrower screens clamp to 0.
		this.boardLeft = (GameCanvas.screenWidth - 20 - 240) / 2;
		if (this.boardLeft < 0) {
			this.boardLeft = 0;
		}

	}

	/**
	 * Starts a match. firstSeat takes the turn, turnSeconds becomes the per-move limit and sets
	 * the first deadline, and the cursor returns to the centre cell.
	 */
	public final void onPlayerChange(int firstSeat, int turnSeconds) {
		inMatch = true;
		rightCommand = playCommand;
		leftCommand = menuCommand;
		this.winStartX = -1;
		this.winStartY = -1;
		this.winDirY = -1;
		this.winDirX = -1;
		timedSeat = firstSeat;
		maxSeats = turnSeconds;
		this.cursorX = 10;
		this.cursorY = 10;
		this.offsetX = this.cursorX * cellSize - (GameCanvas.screenWidth >> 1);
		this.offsetY2 = this.cursorY * cellSize - (GameCanvas.screenHeight >> 1);

		for (int i = 0; i < 20; ++i) {
			for (int j = 0; j < 20; ++j) {
				this.board[i][j] = -1;
			}
		}

		roundStartTime = System.currentTimeMillis() + (long) (turnSeconds * 1000);
		// The popup says whether the local player, matched by config id, moves first.
		if (firstSeat == GameMidlet.config.id) {
			showPopup("Bạn đánh trước.", 65, (CommandBar) null);
		} else {
			showPopup("Đối thủ đánh trước.", 65, (CommandBar) null);
		}
	}

	public final void tick() {
		boolean moved = false;
		byte key;
		// Up/down wrap around the board, left/right stop at the edges
		if (GameCanvas.keyPressed[key = 2]) {
			GameCanvas.keyPressed[key] = false;
			--this.cursorY;
			if (this.cursorY < 0) {
				this.cursorY = 19;
			}

			moved = true;
		} else if (GameCanvas.keyPressed[key = 8]) {
			GameCanvas.keyPressed[key] = false;
			++this.cursorY;
			if (this.cursorY > 19) {
				this.cursorY = 0;
			}

			moved = true;
		} else if (GameCanvas.keyPressed[key = 4]) {
			GameCanvas.clearKeys();
			--this.cursorX;
			if (this.cursorX < 0) {
				this.cursorX = 0;
			}

			moved = true;
		} else if (GameCanvas.keyPressed[key = 6]) {
			GameCanvas.clearKeys();
			++this.cursorX;
			if (this.cursorX > 19) {
				this.cursorX = 19;
			}

			moved = true;
		}

		if (moved) {
			this.offsetX = this.cursorX * cellSize - (GameCanvas.screenWidth >> 1);
			this.offsetY2 = this.cursorY * cellSize - (GameCanvas.screenHeight >> 1);
		}

		super.tick();
	}

	// Checks the four lines through (x, y) for exactly five stones of one colour
	// that are not blocked at both ends; records the winning line when found.
	private boolean checkWin(int x, int y) {
		boolean endBlocked = false;
		boolean startBlocked = false;
		// start and end stop one past the run, so end - start == 6 means exactly five stones. A
		// run on x 3..7 stops at 2 and 8.
		int start = x;

		int end;
		for (end = x; start >= 0 && this.board[start][y] == this.board[x][y]; --start) {
			;
		}

		// Only an opponent stone blocks a side; the board edge or an empty cell leaves it open.
		if (start >= 0) {
			startBlocked = this.board[start][y] != this.board[x][y] && this.board[start][y] != -1;
		}

		while (end <= 19 && this.board[end][y] == this.board[x][y]) {
			++end;
		}

		if (end <= 19) {
			endBlocked = this.board[end][y] != this.board[x][y] && this.board[end][y] != -1;
		}

		// A longer run only shows a popup, and the later directions are still checked.
		if (end - start > 6) {
			showPopup("6 quân không thắng", 65, (CommandBar) null);
		} else if (end - start == 6) {
			if (startBlocked && endBlocked) {
				showPopup("Chặn 2 đầu không thắng", 65, (CommandBar) null);
			} else {
				this.winStartX = start + 1;
				this.winStartY = y;
				this.winDirX = 1;
				this.winDirY = 0;
				return true;
			}
		}

		startBlocked = false;
		endBlocked = false;
		start = y;

		for (end = y; start >= 0 && this.board[x][start] == this.board[x][y]; --start) {
			;
		}

		if (start >= 0) {
			startBlocked = this.board[x][start] != this.board[x][y] && this.board[x][start] != -1;
		}

		while (end <= 19 && this.board[x][end] == this.board[x][y]) {
			++end;
		}

		if (end <= 19) {
			endBlocked = this.board[x][end] != this.board[x][y] && this.board[x][end] != -1;
		}

		if (end - start > 6) {
			showPopup("6 quân không thắng", 65, (CommandBar) null);
		} else if (end - start == 6) {
			if (startBlocked && endBlocked) {
				showPopup("Chặn 2 đầu không thắng", 65, (CommandBar) null);
			} else {
				this.winStartX = x;
				this.winStartY = start + 1;
				this.winDirX = 0;
				this.winDirY = 1;
				return true;
			}
		}

		startBlocked = false;
		endBlocked = false;
		start = x;
		end = x;

		int step;
		// On the diagonal, the start side walks towards (-1, -1) and the end side towards (+1,
		// +1), with step counting the cells moved.
		for (step = 0; start >= 0 && y - step >= 0 && this.board[start][y - step] == this.board[x][y]; ++step) {
			--start;
		}

		if (start >= 0 && y - step >= 0) {
			startBlocked = this.board[start][y - step] != this.board[x][y] && this.board[start][y - step] != -1;
		}

		for (step = 0; end <= 19 && y + step <= 19 && this.board[end][y + step] == this.board[x][y]; ++end) {
			++step;
		}

		if (end <= 19 && y + step <= 19) {
			endBlocked = this.board[end][y + step] != this.board[x][y] && this.board[end][y + step] != -1;
		}

		if (end - start > 6) {
			showPopup("6 quân không thắng", 65, (CommandBar) null);
		} else if (end - start == 6) {
			if (startBlocked && endBlocked) {
				showPopup("Chặn 2 đầu không thắng", 65, (CommandBar) null);
			} else {
				// The line starts at the far stone on the (+1, +1) side and points back.
				this.winStartX = end - 1;
				this.winStartY = y + step - 1;
				this.winDirX = -1;
				this.winDirY = -1;
				return true;
			}
		}

		startBlocked = false;
		endBlocked = false;
		start = x;
		end = x;

		// On the anti-diagonal, the start side walks towards (-1, +1) and the end side towards
		// (+1, -1).
		for (step = 0; start >= 0 && y + step <= 19 && this.board[start][y + step] == this.board[x][y]; ++step) {
			--start;
		}

		if (start >= 0 && y + step <= 19) {
			startBlocked = this.board[start][y + step] != this.board[x][y] && this.board[start][y + step] != -1;
		}

		for (step = 0; end <= 19 && y - step >= 0 && this.board[end][y - step] == this.board[x][y]; ++end) {
			++step;
		}

		if (end <= 19 && y - step >= 0) {
			endBlocked = this.board[end][y - step] != this.board[x][y] && this.board[end][y - step] != -1;
		}

		if (end - start > 6) {
			showPopup("6 quân không thắng", 65, (CommandBar) null);
		} else if (end - start == 6) {
			if (startBlocked && endBlocked) {
				showPopup("Chặn 2 đầu không thắng", 65, (CommandBar) null);
			} else {
				this.winStartX = end - 1;
				this.winStartY = y - step + 1;
				this.winDirX = -1;
				this.winDirY = 1;
				return true;
			}
		}

		return false;
	}

	public final void onReset() {
		GameCanvas.clearKeys();
		if (timedSeat == GameMidlet.config.id) {
			if (this.board[this.cursorX][this.cursorY] != -1) {
				return;
			}

			// timedSeat becomes -1 so no second stone can be placed before onEvent names the next
			// seat.
			this.board[this.cursorX][this.cursorY] = timedSeat;
			timedSeat = -1;
			if (this.checkWin(this.cursorX, this.cursorY)) {
				// A win sends the line start and direction along with the move. Otherwise only the
				// move goes out, and its 0..19 coordinates fit in a byte.
				CommandSender.getInstance().sendEight(playerCount, boardNumber, this.winStartX, this.winStartY, this.winDirX, this.winDirY, this.cursorX, this.cursorY);
				return;
			}

			CommandSender.getInstance().sendFour(playerCount, boardNumber, (byte) this.cursorX, (byte) this.cursorY);
		}

	}

	public final void update() {
		if (this.cooldown > 0) {
			--this.cooldown;
		}

		// Outside a match, the table's own update and command refresh run.
		if (!inMatch) {
			super.update();
			this.updateCommands();
		} else {
			rightCommand = playCommand;
			middleCommand = null;
			leftCommand = menuCommand;
			// Once the deadline passes it is set to zero, and currentTime stops refreshing.
			if (roundStartTime != 0L) {
				currentTime = System.currentTimeMillis();
				if (currentTime > roundStartTime) {
					roundStartTime = 0L;
				}
			}

			// Ease the camera towards the cursor using 4-bit fixed point
			if (this.camX != this.offsetX || this.camY != this.offsetY2) {
				// A gap of 40 gives speed 160 and a 10-pixel move. A gap of 3 adds 12 and then 24,
				// moving 1 pixel on the second update and keeping 8. Each update closes about a
				// quarter of the gap.
				this.speedX = this.offsetX - this.camX << 2;
				this.speedY = this.offsetY2 - this.camY << 2;
				this.fracX += this.speedX;
				this.camX += this.fracX >> 4;
				this.fracX &= 15;
				this.fracY += this.speedY;
				this.camY += this.fracY >> 4;
				this.fracY &= 15;
				// Clamping keeps the view on the board; a target beyond the limits leaves the
				// camera resting at the edge.
				if (this.camX > this.maxCamX) {
					this.camX = this.maxCamX;
				}

				if (this.camX < 0) {
					this.camX = 0;
				}

				if (this.camY > this.maxCamY) {
					this.camY = this.maxCamY;
				}

				if (this.camY < 0) {
					this.camY = 0;
				}
			}

		}
	}

	public final void paint(Graphics graphics) {
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		if (inMatch) {
			// Clip to the view rectangle, then shift by the board origin and the camera so cell
			// (i, j) starts at (i * cellSize, j * cellSize).
			BaseScreen.paintTiles(graphics);
			graphics.setClip(10 + this.boardLeft, 25, this.viewWidth + 1, this.viewHeight + 1);
			graphics.translate(-this.camX, -this.camY);
			graphics.translate(10 + this.boardLeft, 25);
			graphics.setColor(15461355);
			graphics.fillRect(0, 0, 20 * cellSize, 20 * cellSize);

			int i;
			for (i = 0; i < 20; ++i) {
				graphics.setColor(12829635);
				graphics.fillRect(i * cellSize + cellSize / 2, 0, 1, 20 * cellSize);
				graphics.fillRect(0, i * cellSize + cellSize / 2, 20 * cellSize, 1);
				graphics.setColor(14277119);
				graphics.fillRect(0, i * cellSize, 20 * cellSize, 1);
				graphics.fillRect(0, i * cellSize - cellSize / 4, 20 * cellSize, 1);
				graphics.fillRect(0, i * cellSize + cellSize / 4, 20 * cellSize, 1);
			}

			if (this.winStartX != -1) {
				graphics.setColor(12723746);
				// winDir << 2 is four steps, so the line joins the centres of the first and fifth
				// stones.
				graphics.drawLine(this.winStartX * cellSize + cellSize / 2, this.winStartY * cellSize + cellSize / 2, (this.winStartX + (this.winDirX << 2)) * cellSize + cellSize / 2, (this.winStartY + (this.winDirY << 2)) * cellSize + cellSize / 2);
			}

			for (i = 0; i < 20; ++i) {
				for (int j = 0; j < 20; ++j) {
					if (this.board[i][j] != -1) {
						// Image 0 marks the local player's stones and image 1 any other id; anchor
						// 3 centres the image on the cell.
						graphics.drawImage(this.stoneImages[this.board[i][j] == GameMidlet.config.id ? 0 : 1], i * cellSize + cellSize / 2 + 1, j * cellSize + cellSize / 2 + 1, 3);
					}
				}

				graphics.setColor(12573412);
			}

			graphics.setColor(6250078);
			// The cursor blinks while it is this player's turn
			if (timedSeat != GameMidlet.config.id || GameCanvas.frameCount % 10 < 5) {
				// On the local turn, the cursor shows for five frames in every ten.
				graphics.drawRect(this.cursorX * cellSize, this.cursorY * cellSize, cellSize, cellSize);
				graphics.drawRect(this.cursorX * cellSize + 1, this.cursorY * cellSize + 1, cellSize - 2, cellSize - 2);
			}

			// Translation and clip are reset before the frame and names are drawn in screen space.
			graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
			graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			graphics.setColor(3114306);
			graphics.drawRect(10 + this.boardLeft, 25, this.viewWidth, this.viewHeight);
			graphics.setColor(4365910);
			graphics.drawRect(10 + this.boardLeft - 1, 24, this.viewWidth + 2, this.viewHeight + 2);
			this.paintNames(graphics);
		} else {
			GameCanvas.mapView.paint(graphics);
			this.paintPlayers(graphics);
			paintInfo(graphics);
		}

		super.paint(graphics);
	}

	/**
	 * Drops coordinates outside 0..19. Otherwise it stores the stone, passes the turn to nextSeat,
	 * restarts the deadline from maxSeats seconds and recentres the camera.
	 */
	public final void onEvent(int player, byte x, byte y, int nextSeat) {
		if (x < 0 || x > 19 || y < 0 || y > 19) {
			return;
		}

		this.cursorX = x;
		this.cursorY = y;
		roundStartTime = System.currentTimeMillis() + (long) (maxSeats * 1000);
		this.board[x][y] = player;
		timedSeat = nextSeat;
		// The result is not needed here; the call records a winning line for paint and shows
		// popups for longer or blocked runs.
		this.checkWin(x, y);
		this.offsetX = this.cursorX * cellSize - (GameCanvas.screenWidth >> 1);
		this.offsetY2 = this.cursorY * cellSize - (GameCanvas.screenHeight >> 1);
	}
}
