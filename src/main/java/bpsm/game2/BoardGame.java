/*
 * Runs the client side of a two-seat board match on one shared instance. onChange resets the turn
 * clock and creates a fresh ChessBoard when a game starts. onLoad sends the locally selected move,
 * onEvent applies moves reported back, and updateScreen and paint drive the per-frame clock, board
 * and message overlay. turnState is static, so every call after onChange works on the board of the
 * current game.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class BoardGame extends Game {
	private static BoardGame instance;

	private int[][] board = new int[20][20];

	private int messageTicks;

	private static ChessBoard turnState;

	private static String lastMessage = null;

	/**
	 * Lazily creates the single instance on the first call and returns that same object on every
	 * later call.
	 */
	public static BoardGame applySeatLayout() {
		if (instance == null)
			return instance = new BoardGame();
		return instance;
	}

	public final void onChange(int row, int col) {
		inGame = true;
		rightButton = playItem;
		leftButton = menuItem;
		turnPlayerId = row;
		roundNumber = col;
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 20; y++) {
				board[x][y] = -1;
			}
		}
		// col is the per-turn time in seconds: with col 30 the deadline lands 30,000 ms after now.
		timerStart = System.currentTimeMillis() + col * 1000;
		turnState = new ChessBoard();
		// The first mover's id is compared with the local player's id in config.level; only when
		// another seat starts is the static opponentFirst flag raised.
		if (row == GameMidlet.config.level) {
			showPopup("Bạn đánh trước.", 65, null);
		} else {
			ChessBoard.opponentFirst = true;
			showPopup("Đối thủ đánh trước.", 65, null);
		}
	}

	public final void tick() {
		super.tick();
		// arrow keys 2, 8, 4 and 6
		if (GameCanvas.keyDown[2] || GameCanvas.keyDown[8]
				|| GameCanvas.keyDown[4] || GameCanvas.keyDown[6])
			GameCanvas.clearKeys();
	}

	public final void onLoad() {
		GameCanvas.clearKeys();
		// turnPlayerId -1 marks that no one may move until the server answers; a special move
		// keeps its selection because it returns before the reset below.
		if (ChessBoard.moveSelected || turnState.selection != null) {
			this.turnPlayerId = -1;
			if (turnState.isSpecialMove()) {
				BoardGamesRequests.getInstance().sendOrder(tableNo,
						boardNo, 6, 10, 1, 0,
						turnState.selection[0], turnState.selection[1]);
				return;
			}
			BoardGamesRequests.getInstance().sendQuad(tableNo,
					boardNo, turnState.selection[0],
					turnState.selection[1]);
			turnState.selection = null;
		}
	}

	public final void updateScreen() {
		if (messageTicks > 0)
			messageTicks--;
		if (!inGame) {
			super.updateScreen();
			updateMenu();
		} else {
			rightButton = playItem;
			centerButton = null;
			leftButton = menuItem;
			// timerStart 0 means the clock has run out; onChange and onEvent set it again.
			if (timerStart != 0) {
				nowMillis = System.currentTimeMillis();
				if (nowMillis > timerStart) {
					timerStart = 0;
				}
			}
			if (turnState != null)
				turnState.update();
		}
	}

	public final void paint(Graphics g) {
		if (!inGame) {
			GameCanvas.lobbyView.paint(g);
			paintPlayers(g);
			g.translate(0, 0);
			paintStatus(g);
		} else {
			GameScreen.drawTiles(g);
			if (turnState != null) {
				turnState.paint(g);
			}
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			paintNames(g);
		}
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		if (messageTicks > 0) {
			// Messages stack upward from 65 px above the bottom edge, newest lowest, one text line
			// plus 6 px apart.
			int y = GameCanvas.screenHeight -65;
			for (int i = messages.size() - 1; i >= 0; i--) {
				Fonts.normal.drawString(g, (String) messages.elementAt(i),
						10, y, 0);
				y -= GameScreen.bottomMargin;
			}
		}
		super.paint(g);
	}

	public final void onEvent(int seat, byte col, byte row, int next) {
		// Each reported move restarts the deadline at roundNumber seconds from now.
		timerStart = System.currentTimeMillis() + roundNumber * 1000;
		turnPlayerId = next;
		// For the local player's own move the board is only flagged as accepted; a move from any
		// other seat is applied to turnState.
		if (seat == GameMidlet.config.level) {
			ChessBoard.moveAccepted = true;
		} else {
			turnState.applyMove(col, row);
		}
	}

}
