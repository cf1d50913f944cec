/*
 * Base class for every screen. enterScreen makes a screen current and full-screen, tick turns
 * three soft keys into actions, and paint draws the soft-key labels and a traffic or version line
 * over what the subclass painted. While EventBus is active, its three commands replace the
 * screen's own buttons for both keys and labels. Static helpers tile the background and build a
 * cached full-screen background image.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GameScreen {
	/**
	 * Line spacing for stacked text: font height plus a 6 px gap.
	 */
	protected static final int bottomMargin = Fonts.normal.getHeight() + 6;

	/**
	 * shakeOffset and shakeAmount together set the soft-key label baseline; paint recomputes both
	 * from the screen height every frame.
	 */
	private static int shakeOffset;

	private static int shakeAmount;

	public SoftButton leftButton;

	public SoftButton rightButton;

	public SoftButton centerButton;

	public static Image titleImage;

	public static Image cachedBackground;

	public static Image tileImage;

	/**
	 * Clears held keys first so key flags still set from the previous screen are not seen by this
	 * one.
	 */
	public void enterScreen() {
		GameCanvas.clearKeys();
		GameCanvas.currentScreen = this;
		((Canvas) GameCanvas.canvas).setFullScreenMode(true);
	}

	public abstract void updateScreen();

	/*
	 * The enter and per-frame hooks under the other names their callers use.
	 */

	public void show() {
		enterScreen();
	}

	public void onShow() {
		enterScreen();
	}

	public void enter() {
		enterScreen();
	}

	public void clear() {
		enterScreen();
	}

	public void update() {
		updateScreen();
	}

	public void hide() {
		updateScreen();
	}

	public void tick() {
		if (shakeOffset > 0)
			shakeOffset -= 2;
		// Key 5 fires the right button (or EventBus centerCommand), key 12 the left button (or
		// leftCommand), key 13 the center button (or rightCommand); each flag is cleared before
		// the action runs so one press acts once.
		if (GameCanvas.keyDown[5]) {
			GameCanvas.keyDown[5] = false;
			if (EventBus.getInstance().active) {
				EventBus.getInstance().centerCommand.action.perform();
			} else if (rightButton != null) {
				if (rightButton.action != null) {
					rightButton.action.perform();
				}
			}
		}
		if (GameCanvas.keyDown[12]) {
			GameCanvas.keyDown[12] = false;
			if (EventBus.getInstance().active) {
				EventBus.getInstance().leftCommand.action.perform();
			} else if (leftButton != null) {
				if (leftButton.action != null) {
					leftButton.action.perform();
				}
			}
		}
		// In releaseMode key 13 acts on release (keyUp) rather than on press, and only the flag
		// that triggered is cleared.
		if ((GameCanvas.keyDown[13] && !GameCanvas.releaseMode)
				|| (GameCanvas.keyUp[13] && GameCanvas.releaseMode)) {
			if (GameCanvas.releaseMode) {
				GameCanvas.keyUp[13] = false;
			} else {
				GameCanvas.keyDown[13] = false;
			}
			if (EventBus.getInstance().active) {
				EventBus.getInstance().rightCommand.action.perform();
			} else if (centerButton != null) {
				if (centerButton.action != null) {
					centerButton.action.perform();
				}
			}
		}
	}

	public void paint(Graphics g) {
		// Screens taller than 200 px put labels 5 px above the last text line; shorter ones use
		// offset 10 and amount 10, which cancel and place labels at screenHeight minus the font
		// height.
		if (GameCanvas.screenHeight > 200) {
			GameScreen.shakeOffset = 0;
			GameScreen.shakeAmount = 5;
		} else {
			GameScreen.shakeOffset = 10;
			GameScreen.shakeAmount = 10;
		}
		// Undoes any translation left by the subclass so the overlay uses screen coordinates.
		g
				.translate(-g
						.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		if (EventBus.getInstance().active) {
			paintButtons(g, EventBus.getInstance().leftCommand,
					EventBus.getInstance().centerCommand,
					EventBus.getInstance().rightCommand);
		} else if (!GameCanvas.selectionMenu.active && GameCanvas.activeDialog == null) {
			paintButtons(g, leftButton, rightButton, centerButton);
		}
		// The login screen without a dialog shows a fixed version label; every other state shows
		// network traffic.
		if (GameCanvas.currentScreen == LoginScreen.instance && GameCanvas.activeDialog == null) {
			Fonts.small.drawString(g, "1.4.1",
					GameCanvas.screenWidth - 2, 2,
					1);
		} else {
			// Shows total bytes sent and received as kilobytes with one decimal digit: 2600 bytes
			// gives 2600 / 1024 = 2 and 552 / 102 = 5, so "2.5Kb".
			int trafficKb = ServerConnection.getInstance().bytesReceived
					+ ServerConnection.getInstance().bytesSent;
			Fonts.small
					.drawString(
							g,
							new StringBuffer(String.valueOf(trafficKb / 1024))
									.append(".").append(
											trafficKb % 1024 / 102).append("Kb").toString(),
							GameCanvas.screenWidth - 2, 2,
							1);
		}

	}

	private void paintButtons(Graphics g, SoftButton leftButton1,
			SoftButton rightButton1, SoftButton centerButton1) {
		if (GameCanvas.screenHeight > 200) {
			GameScreen.shakeOffset = 0;
			GameScreen.shakeAmount = 5;
		} else {
			GameScreen.shakeOffset = 10;
			GameScreen.shakeAmount = 10;
		}
		// Only the current screen draws labels: the first at x 5, the second at the horizontal
		// center, the third at the right edge minus 5.
		if (GameCanvas.currentScreen == this) {
			if (leftButton1 != null) {
				Fonts.bold.drawString(g, leftButton1.label, 5,
						GameCanvas.screenHeight-Fonts.normal.getHeight()-shakeAmount + shakeOffset, 0);
			}
			if (rightButton1 != null) {
				Fonts.bold.drawString(g, rightButton1.label,
						GameCanvas.centerX, GameCanvas.screenHeight-Fonts.normal.getHeight()-shakeAmount + shakeOffset,
						2);
			}
			if (centerButton1 != null) {
				Fonts.bold.drawString(g, centerButton1.label,
						GameCanvas.screenWidth - 5, GameCanvas.screenHeight-Fonts.normal.getHeight()-shakeAmount + shakeOffset, 1);
			}
		}
	}

	public void handleKey(int command) {
	}

	public static void drawTiles(Graphics g) {
		// Tiles are 64 x 24 px, and the +1 covers a partial last row or column: a 176 px width
		// needs 176 / 64 + 1 = 3 columns.
		for (int i = 0; i < GameCanvas.screenHeight / 24 + 1; i++) {
			for (int j = 0; j < GameCanvas.screenWidth / 64 + 1; j++) {
				g.drawImage(tileImage, j << 6, i * 24, 0);
			}
		}
	}

	public static void drawCachedBackground(Graphics g) {
		if (cachedBackground == null)
			buildBackground();
		g.drawImage(cachedBackground, 0, 0, 0);
	}

	/**
	 * Allocates the image only once, at screen size, but redraws into it on every call.
	 */
	public static void buildBackground() {
		if (cachedBackground == null)
			cachedBackground = Image.createImage(GameCanvas.screenWidth,
					GameCanvas.screenHeight);
		Graphics g = cachedBackground.getGraphics();
		drawTiles(g);
		// tickSize is a tenth of the longer side and also the number of rings: a 240 x 320 screen
		// gives 32 rings whose half-size grows by 32 px each.
		int tickSize = 0;
		if (GameCanvas.screenWidth < GameCanvas.screenHeight) {
			tickSize = GameCanvas.screenHeight / 10;
		} else {
			tickSize = GameCanvas.screenWidth / 10;
		}
		int i = 0;
		while (i < tickSize) {
			// Each ring is drawn twice, dark then light, with the dark one shifted one pixel left
			// and the light one one pixel down, giving a two-tone edge.
			g.setColor(0x652A04);
			g.drawRect(
					GameCanvas.centerX - i
							* tickSize - 1,
					GameCanvas.centerY - i
							* tickSize, i
							* tickSize << 1, i
							* tickSize << 1);
			g.setColor(0xCC760F);
			g.drawRect(
					GameCanvas.centerX - i
							* tickSize,
					GameCanvas.centerY - i
							* tickSize + 1, i
							* tickSize << 1, i
							* tickSize << 1);
			i++;
		}
	}

}
