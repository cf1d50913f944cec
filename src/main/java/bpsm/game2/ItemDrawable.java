/*
 * A menu button that paints an avatar preview: base sprite 0, then sprite index+4 over it when
 * GameCanvas.avatar is set. Each sprite is shifted by its first part offset from (x+2, y+21).
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

final class ItemDrawable extends SoftButton {
	
	private final int index;
	
	ItemDrawable(SocialScreen room, String label, Action action, int index) {
		super(label, action);
		this.index = index;
	}
	
	public final void paint(Graphics g, int x, int y) {
		SpriteDef avatarBase = Sprites.sprites[0];
		avatarBase.drawPart(g, x + 2 + avatarBase.offsetX[0], y + 21 + avatarBase.offsetY[0], 0);
		SpriteDef equipped = Sprites.sprites[index + 4];
		if(GameCanvas.avatar != null) {
			equipped.drawPart(g, x + 2 + equipped.offsetX[0], y + 21 + equipped.offsetY[0], 0);
		}
	}
}
