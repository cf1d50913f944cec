/*
 * Short-lived sprite placed between two characters. It animates a two-frame hit image and, after
 * 40 updates, resets both characters and removes itself from MapScene.effects.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class HitEffect extends Sprite {
	private static SpriteSheet hitImage;
	private Character first, second;
	private int age;
	private int frame;

	public HitEffect(Character first, Character second, int x, int y) {
		super(0, x, y, 50);
		this.first = first;
		this.second = second;
		// The sheet is loaded once and shared by every instance. The image is taken before the
		// archive is disposed.
		if (hitImage == null) {
			ResourceArchive.load("/effect.av");
			hitImage = new SpriteSheet(ResourceArchive.getImage("hit"), 50, 48);
			ResourceArchive.dispose();
		}
	}

	public final void update() {
		// The check comes before the increment, so cleanup first runs on the 42nd update, when age
		// is 41.
		if (age > 40) {
			first.resetTrade(0);
			second.resetTrade(0);
			first.setState((byte) 4);
			second.setState((byte) 4);
			first.setSkill(20);
			second.setSkill(20);
			MapScene.effects.removeElement(this);
		}
		age++;
	}

	public final void draw(Graphics g) {
		if (posX + width / 2 < Camera.camX || posX - width / 2 > Camera.camX + GameCanvas.width) {
			return;
		}
		// frame cycles 0 to 9, so frame / 5 shows sheet frame 0 for five draws, then frame 1 for
		// five. Off-screen sprites return early and do not advance frame.
		if (frame >= 10) {
			frame = 0;
		}
		hitImage.drawFrame(frame / 5, posX - 10, posY, 0, 33, g);

		frame++;
	}
}
