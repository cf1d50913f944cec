/*
 * Base for a bottom bar of up to three soft buttons. paint draws the label of each button that is
 * present, and handleSoftKeys runs a button's action when its key flag in GameCanvas is set.
 * onKeyPressed does nothing here, so subclasses may override it.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public abstract class CommandBar {
	SoftButton leftButton;
	SoftButton rightButton;
	SoftButton centerButton;

	public void onKeyPressed(int key) {
	}

	public void paint(Graphics graphics) {
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int leftInset = 0;
		int rightInset = 0;
		int shiftDown;
		int bottomMargin;
		// Screens taller than 200 pixels draw the labels 5 pixels above one text-font height from
		// the bottom. Shorter screens net to exactly one font height, e.g. 176 - 14 - 10 + 10 =
		// 152.
		if (GameCanvas.screenHeight > 200) {
			shiftDown = 0;
			bottomMargin = 5;
		} else {
			shiftDown = 10;
			bottomMargin = 10;
		}

		// The left label goes at x 5, rightButton at centerX and centerButton at screenWidth - 5.
		if (this.leftButton != null) {
			Fonts.menuFont.drawString(graphics, this.leftButton.label, 5 + leftInset, GameCanvas.screenHeight - Fonts.textFont.getHeight() - bottomMargin + shiftDown, 0);
		}

		if (this.rightButton != null) {
			Fonts.menuFont.drawString(graphics, this.rightButton.label, GameCanvas.centerX - rightInset, GameCanvas.screenHeight - Fonts.textFont.getHeight() - bottomMargin + shiftDown, 2);
		}

		if (this.centerButton != null) {
			Fonts.menuFont.drawString(graphics, this.centerButton.label, GameCanvas.screenWidth - 5, GameCanvas.screenHeight - Fonts.textFont.getHeight() - bottomMargin + shiftDown, 1);
		}

	}

	/**
	 * Each flag is cleared before its action runs, so one press fires once. The flag is cleared
	 * even when the button or its action is null. Key 13 fires on release in touch mode and on
	 * press otherwise.
	 */
	public void handleSoftKeys() {
		if (GameCanvas.keyPressed[5]) {
			GameCanvas.keyPressed[5] = false;
			if (this.rightButton != null && this.rightButton.action != null) {
				this.rightButton.action.execute();
			}
		}

		if (GameCanvas.keyPressed[12]) {
			GameCanvas.keyPressed[12] = false;
			if (this.leftButton != null && this.leftButton.action != null) {
				this.leftButton.action.execute();
			}
		}

		if (!GameCanvas.touchMode && GameCanvas.keyPressed[13] || GameCanvas.touchMode && GameCanvas.keyReleased[13]) {
			if (GameCanvas.touchMode) {
				GameCanvas.keyReleased[13] = false;
			} else {
				GameCanvas.keyPressed[13] = false;
			}

			if (this.centerButton != null && this.centerButton.action != null) {
				this.centerButton.action.execute();
			}
		}

	}
}
