/*
 * Base for the game's screens. It draws the soft-key labels and a traffic counter over whatever a
 * subclass paints, and each tick it turns key slots 5, 12 and 13 into the right, left and middle
 * command actions. When KeyHandler is active, its three commands replace the screen's own for both
 * drawing and firing. onShow makes the screen current, and paintCommands draws labels only for the
 * current screen. Static helpers tile the background and keep one screen-sized backdrop image
 * shared by all screens.
 */
package bpsm.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen {
	/**
	 * Font height plus 6 pixels of spacing; subclasses use it to step between text rows.
	 */
	protected static final int lineHeight = Fonts.regular.getHeight() + 6;
	/**
	 * Added to the soft-key label baseline. It is reset in paint and paintCommands from the screen
	 * height, and tick counts it down by 2 while it is positive.
	 */
	private static int slideOffset;
	/**
	 * Pixels kept between the label row and the bottom edge: 5 on screens taller than 200 pixels,
	 * 10 otherwise.
	 */
	private static int baseMargin;
	public SoftButton leftCommand;
	public SoftButton rightCommand;
	public SoftButton middleCommand;
	public static Image imageTop;
	/**
	 * Built once at the screen size in effect when buildCache first runs, then reused by
	 * paintCached.
	 */
	public static Image cachedBackground;
	public static Image tileImage;

	/**
	 * Call this when a screen comes up, so that it receives input and draws its soft keys.
	 */
	public void onShow() {
		// Drops key states left over from the previous screen, so a held key does not fire a
		// command here.
		bpsm.game.main.GameCanvas.clearKeys();
		bpsm.game.main.GameCanvas.currentScreen = this;
		((Canvas)bpsm.game.main.GameCanvas.canvas).setFullScreenMode(true);
	}

	public abstract void update();

	/**
	 * Subclasses call this last, after their own drawing, so that labels and counter sit on top.
	 */
	public void paint(Graphics graphics) {
		// For example, a 320-pixel-tall screen gives slide 0 and margin 5, while a 176-pixel-tall
		// one gives slide 10 and margin 10.
		if (bpsm.game.main.GameCanvas.screenHeight > 200) {
			slideOffset = 0;
			baseMargin = 5;
		} else {
			slideOffset = 10;
			baseMargin = 10;
		}
		// Undoes any translation and clip a subclass left behind, so the overlay is placed in
		// screen coordinates.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, bpsm.game.main.GameCanvas.screenWidth, bpsm.game.main.GameCanvas.screenHeight);

		// Only KeyHandler's commands are drawn while it is active; the screen's own commands are
		// drawn only when neither the menu nor a dialog is open.
		if (KeyHandler.getInstance().active)
			paintCommands(graphics, KeyHandler.getInstance().leftCommand, KeyHandler.getInstance().rightCommand, KeyHandler.getInstance().middleCommand);
		else if ((!bpsm.game.main.GameCanvas.menu.active) && (bpsm.game.main.GameCanvas.activeDialog == null)) {
			paintCommands(graphics, leftCommand, rightCommand, middleCommand);
		}
		// On the login screen with no dialog open, a fixed text replaces the traffic counter and
		// the method returns early.
		if ((bpsm.game.main.GameCanvas.currentScreen == LoginScreen.instance) && (bpsm.game.main.GameCanvas.activeDialog == null)) {
			Fonts.tiny.drawString(graphics, "1.4.1", bpsm.game.main.GameCanvas.screenWidth - 2, 2, 1);
			return;
		}
		// Shown in KB with one decimal. For example, 2560 bytes gives 2560/1024 = 2 and 512*10/1024
		// = 5, so "2.5Kb".
		int total = ServerConnection.getInstance().bytesReceived + ServerConnection.getInstance().bytesSent;

		Fonts.tiny.drawString(graphics, new StringBuffer(String.valueOf(total / 1024)).append(".").append(total % 1024 * 10 / 1024).append("Kb").toString(), bpsm.game.main.GameCanvas.screenWidth - 2, 2, 1);
	}

	/**
	 * Draws each non-null label on one row at y = screenHeight - font height - baseMargin +
	 * slideOffset. For example, height 320 with a 14-pixel font gives 320 - 14 - 5 + 0 = 301.
	 */
	private void paintCommands(Graphics graphics, SoftButton leftItem, SoftButton centerItem, SoftButton rightItem) {
		// Repeats the size check from paint, so the row is placed correctly even when paint has
		// not run first.
		if (bpsm.game.main.GameCanvas.screenHeight > 200) {
			slideOffset = 0;
			baseMargin = 5;
		} else {
			slideOffset = 10;
			baseMargin = 10;
		}
		if (bpsm.game.main.GameCanvas.currentScreen == this) {
			if (leftItem != null) {
				Fonts.softkey.drawString(graphics, leftItem.label, 5, bpsm.game.main.GameCanvas.screenHeight - Fonts.regular.getHeight() - baseMargin + slideOffset, 0);
			}
			if (centerItem != null) {
				Fonts.softkey.drawString(graphics, centerItem.label, bpsm.game.main.GameCanvas.centerX, bpsm.game.main.GameCanvas.screenHeight - Fonts.regular.getHeight() - baseMargin + slideOffset, 2);
			}
			if (rightItem != null) {
				Fonts.softkey.drawString(graphics, rightItem.label, bpsm.game.main.GameCanvas.screenWidth - 5, bpsm.game.main.GameCanvas.screenHeight - Fonts.regular.getHeight() - baseMargin + slideOffset, 1);
			}
		}
	}

	/**
	 * Each command key's flag is cleared before its action runs, so one press fires exactly one
	 * action.
	 */
	public void tick() {
		if (slideOffset > 0) {
			slideOffset -= 2;
		}
		// Key slot 5 fires the right command, and slot 12 fires the left one.
		if (bpsm.game.main.GameCanvas.keyPressed[5]) {
			bpsm.game.main.GameCanvas.keyPressed[5] = false;
			if (KeyHandler.getInstance().active)
				KeyHandler.getInstance().rightCommand.action.execute();
			else if ((this.rightCommand != null) && (this.rightCommand.action != null)) {
				this.rightCommand.action.execute();
			}
		}
		if (bpsm.game.main.GameCanvas.keyPressed[12]) {
			bpsm.game.main.GameCanvas.keyPressed[12] = false;
			if (KeyHandler.getInstance().active)
				KeyHandler.getInstance().leftCommand.action.execute();
			else if ((this.leftCommand != null) && (this.leftCommand.action != null)) {
				this.leftCommand.action.execute();
			}
		}
		// Slot 13 fires the middle command on press in key mode, but on release in touch mode, and
		// only the flag that matched is cleared.
		if (((bpsm.game.main.GameCanvas.keyPressed[13]) && (!bpsm.game.main.GameCanvas.touchMode)) || ((bpsm.game.main.GameCanvas.keyReleased[13]) && (bpsm.game.main.GameCanvas.touchMode))) {
			if (bpsm.game.main.GameCanvas.touchMode)
				bpsm.game.main.GameCanvas.keyReleased[13] = false;
			else {
				bpsm.game.main.GameCanvas.keyPressed[13] = false;
			}
			if (KeyHandler.getInstance().active)
				KeyHandler.getInstance().middleCommand.action.execute();
			else if ((this.middleCommand != null) && (this.middleCommand.action != null))
				this.middleCommand.action.execute();
		}
	}

	public void onKey(int key) {}

	/**
	 * Covers the screen with 64x24 tiles. The +1 adds a partial row and column: on a 240x320
	 * screen that is 14 rows and 4 columns, covering 256x336.
	 */
	public static void paintTiles(Graphics graphics) {
		for (int row = 0; row < bpsm.game.main.GameCanvas.screenHeight / 24 + 1; row++) {
			for (int col = 0; col < bpsm.game.main.GameCanvas.screenWidth / 64 + 1; col++) {
				graphics.drawImage(tileImage, col << 6, row * 24, 0);
			}
		}
	}

	/**
	 * Builds the backdrop lazily on first use, then blits it at the origin.
	 */
	public static void paintCached(Graphics graphics) {
		if (cachedBackground == null) {
			buildCache();
		}
		graphics.drawImage(cachedBackground, 0, 0, 0);
	}

	/**
	 * Redraws tiles and rings into the existing image when there is one, so a repeat call
	 * refreshes it without allocating.
	 */
	public static void buildCache() {
		if (cachedBackground == null) {
			cachedBackground = Image.createImage(bpsm.game.main.GameCanvas.screenWidth, bpsm.game.main.GameCanvas.screenHeight);
		}
		Graphics graphics = cachedBackground.getGraphics();
		paintTiles(graphics);
		int i = 0;
		int step;
		// The step is a tenth of the larger dimension, and it is both the ring count and the
		// spacing between rings. On 240x320 that gives step 32 and 32 squares with half-widths 0,
		// 32 … 992, so most fall outside the image.
		if (bpsm.game.main.GameCanvas.screenWidth < bpsm.game.main.GameCanvas.screenHeight)
			step = bpsm.game.main.GameCanvas.screenHeight / 10;
		else {
			step = bpsm.game.main.GameCanvas.screenWidth / 10;
		}
		// concentric rectangles around the screen center
		for (int ring = 0; ring < step; ring++) {
			// Each ring is drawn twice in two colours, shifted one pixel apart, which gives it a
			// two-tone edge.
			graphics.setColor(6629892);
			graphics.drawRect(bpsm.game.main.GameCanvas.centerX - ring * step - 1, bpsm.game.main.GameCanvas.centerY - ring * step, ring * step << 1, ring * step << 1);

			graphics.setColor(13399567);
			graphics.drawRect(bpsm.game.main.GameCanvas.centerX - ring * step, bpsm.game.main.GameCanvas.centerY - ring * step + 1, ring * step << 1, ring * step << 1);
		}
	}
}
