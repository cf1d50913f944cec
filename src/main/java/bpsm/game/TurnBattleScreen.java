/*
 * Table used for game mode 0, kept as a single instance made by syncSeats. A match starts in
 * onPlayerChange, which sets the turn deadline and a fresh ChessBoard. onReset sends the locally
 * picked move through CommandSender, and onEvent restarts the deadline and either confirms the
 * local move or applies the opponent's move. Outside a match, update and paint fall back to the
 * inherited table view.
 */
package bpsm.game;

import bpsm.game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class TurnBattleScreen extends Table {
	/**
	 * Every cell is set to -1 at the start of each match.
	 */
	private int[][] board = new int[20][20];

	/**
	 * Decremented once per update; while it is positive, paint lists tempItems above the soft
	 * keys.
	 */
	private int moveTimer;

	/**
	 * Static, so the board is shared across calls and replaced at each match start.
	 */
	private static ChessBoard battle;

	private static String lastMessage = null;
	private static TurnBattleScreen instance2;

	public static TurnBattleScreen syncSeats() {
		if (instance2 == null) {
			return instance2 = new TurnBattleScreen();
		} 
		return instance2;
	}

	/**
	 * The seat argument is the starting player's id, and timeLimit is the turn length in seconds,
	 * stored in maxSeats.
	 */
	public final void onPlayerChange(int seat, int timeLimit) {
		inMatch = true;
		rightCommand = playCommand;
		leftCommand = menuCommand;
		this.timedSeat = seat;
		maxSeats = timeLimit;
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 20; j++) {
				this.board[i][j] = -1;
			}
		}
		// Absolute deadline in milliseconds: a 30-second limit puts it 30000 ms ahead.
		roundStartTime = System.currentTimeMillis() + timeLimit * 1000;
		battle = new ChessBoard();
		// Only a different starting player sets opponentStarts.
		if (seat == GameMidlet.config.id) {
			showPopup("Bạn đánh trước.", 65, null);
		} else {
			ChessBoard.opponentStarts = true;
			showPopup("Đối thủ đánh trước.", 65, null);
		}
	}

	/**
	 * The inherited tick runs first, so command keys are handled before these key slots are
	 * checked.
	 */
	public final void tick() {
		super.tick();
		// A press in any of slots 2, 4, 6 or 8 clears every key flag.
		if ((bpsm.game.main.GameCanvas.keyPressed[2]) || (bpsm.game.main.GameCanvas.keyPressed[8]) || (bpsm.game.main.GameCanvas.keyPressed[4]) || (bpsm.game.main.GameCanvas.keyPressed[6])) {
			bpsm.game.main.GameCanvas.clearKeys();
		}
	}

	/**
	 * The board must already exist, which it does once onPlayerChange has run.
	 */
	public final void onReset() {
		bpsm.game.main.GameCanvas.clearKeys();
		battle.pick();

		// A move is sent only when the board reports it ready and has a selection. timedSeat -1
		// removes the current turn holder until onEvent assigns the next one.
		if ((ChessBoard.moveReady) && (battle.selectedMove != null)) {
			this.timedSeat = -1;
			// The selection is cleared only after a plain move is sent; for a special move it
			// stays set.
			if (battle.isSpecialMove()) {
				CommandSender.getInstance().sendEight(playerCount, boardNumber, 6, 10, 1, 0, battle.selectedMove[0], battle.selectedMove[1]);
			} else {
				CommandSender.getInstance().sendFour(playerCount, boardNumber, battle.selectedMove[0], battle.selectedMove[1]);
				battle.selectedMove = null;
			}
		}
	}

	/**
	 * Soft keys are reassigned on every update during a match, which overrides any other change
	 * made to them.
	 */
	public final void update() {
		if (this.moveTimer > 0) {
			this.moveTimer -= 1;
		}
		if (!inMatch) {
			super.update();
			updateCommands();
			return;
		}
		rightCommand = playCommand;
		middleCommand = null;
		leftCommand = menuCommand;

		// A roundStartTime of 0 means no deadline is running; it is zeroed once the current time
		// passes it.
		if (roundStartTime != 0L) {
			currentTime = System.currentTimeMillis();
			if (currentTime > roundStartTime) {
				roundStartTime = 0L;
			}
		}
		if (battle != null) {
			battle.update();
		}
	}

	/**
	 * The translate and clip reset after the match branch lets the message lines and the inherited
	 * overlay use screen coordinates.
	 */
	public final void paint(Graphics graphics) {
		if (!inMatch) {
			bpsm.game.main.GameCanvas.mapView.paint(graphics);
			paintPlayers(graphics);
			graphics.translate(0, 0);
			paintInfo(graphics);
		} else {
			BaseScreen.paintTiles(graphics);

			if (battle != null) {
				battle.paint(graphics);
			}
			graphics.setClip(0, 0, bpsm.game.main.GameCanvas.screenWidth, bpsm.game.main.GameCanvas.screenHeight);
			paintNames(graphics);
		}

		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, bpsm.game.main.GameCanvas.screenWidth, bpsm.game.main.GameCanvas.screenHeight);

		if (this.moveTimer > 0) {
			int y = bpsm.game.main.GameCanvas.screenHeight - 65;
			// Lines are drawn upward from the last element. At height 320 with a 20-pixel line
			// height, the last line sits at y 255 and the one before it at 235.
			for (int index = tempItems.size() - 1; index >= 0; index--) {
				Fonts.regular.drawString(graphics, (String)tempItems.elementAt(index), 10, y, 0);
				y -= BaseScreen.lineHeight;
			}
		}
		// Called last, so the soft keys and counter draw over the board.
		super.paint(graphics);
	}

	/**
	 * Every move restarts the turn deadline from maxSeats seconds, and the last value becomes the
	 * timed seat.
	 */
	public final void onEvent(int seat, byte x, byte y, int playerId) {
		roundStartTime = System.currentTimeMillis() + maxSeats * 1000;
		this.timedSeat = playerId;
		// The local player's own move is only marked accepted; any other player's move is applied
		// to the board at x, y.
		if (seat == GameMidlet.config.id) {
			ChessBoard.moveAccepted = true;
		} else {
			battle.applyMove(x, y);
		}
	}
}
