package bpsm.game;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame {
	public String name;
	public short id;
	public short[] frames;
	public byte[] data;
	public short width;
	public short height;
	public short[] offsets = new short[2];

	public short dx;

	public short dy;
	public String label;

	public final void drawFrame(Graphics graphics, int index, int x, int y, int anchor) {
		// index selects an entry in frames, which is an index into Board.frames. The region is
		// drawn untransformed from that frame's source image.
		SpriteFrame2 frame = Board.frames[this.frames[index]];

		int anchorValue = anchor;
		int yValue = y;
		int xValue = x;
		Graphics targetGraphics = graphics;
		SpriteFrame2 frameCopy = frame;
		targetGraphics.drawRegion(Board.images[frameCopy.imageId], frameCopy.srcX, frameCopy.srcY, frameCopy.width, frameCopy.height, 0, xValue, yValue, anchorValue);
	}
}
