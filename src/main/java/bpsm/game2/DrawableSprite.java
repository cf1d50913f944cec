/*
 * A map item that draws one image frame at its map position plus an offset. spriteId selects a
 * RoomInfo entry: its minPlayers picks the frame in ImageTable.frames, and its flags and level
 * give the x and y offsets. Frames more than a frame's size outside the camera view are skipped.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class DrawableSprite extends MapItem {

    public short animIndex;
	public short spriteId;

    public DrawableSprite() {
    }

	/**
	 * kind is narrowed to a byte when stored.
	 */
	public DrawableSprite(int kind, int i, int j, short i1, short j1) {
		this.type = (byte) kind;
		this.posX = i;
		this.posY = j;
		this.animIndex = i1;
		this.spriteId = j1;
	}
    public final void update() {
    }

    public final void draw(Graphics g) {
        RoomInfo mapItemDef = ImageTable.getInfo(spriteId);
        ImageRegion region = ImageTable.frames[mapItemDef.minPlayers];
        // skip sprites outside the camera view
        if (this.posX + mapItemDef.flags + region.width < Camera.camX ||
                this.posX + mapItemDef.flags - region.width > Camera.camX + GameCanvas.screenWidth ||
                this.posY + mapItemDef.level + region.height < Camera.camY ||
                this.posY + mapItemDef.level - region.height > Camera.camY + GameCanvas.screenHeight) {
            return;
        }
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so the offset point is the frame's top-left
        // corner.
        region.draw(g,
                this.posX + mapItemDef.flags, this.posY + mapItemDef.level, 20);
    }
}
