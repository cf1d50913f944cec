/*
 * Holds one crop's sprite data. drawFrame maps a frame index through the frames table to a Board
 * region, then draws that image part untransformed.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

public final class CropInfo {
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
		// The index must lie within frames, and the value stored there must index Board.frames.
		ImageRegion frame = Board.frames[this.frames[index]];
		graphics.drawRegion(Board.images[frame.imageId], frame.srcX, frame.srcY, frame.width, frame.height, 0, x, y, anchor);
	}
}
