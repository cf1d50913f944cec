/*
 * Base map object with pixel and tile positions, a movement step and a small state field. tryMove
 * asks MapScene.isWalkable about the target. If the target is walkable, it stores the step in
 * moveDx/moveDy and returns false; every other path zeroes the step and returns true. Instances of
 * Progress test from tileX/tileY instead of posX/posY.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

public class ScreenBase extends GameObject {
	public int level;
	public String name;
	public int count;
	public byte type;
	public byte subtype;
	public byte variant;
	public int tileX;
	public int tileY;
	public int moveDx;
	public int moveDy;
	public int speed2;
	public byte state;
	public static byte defaultState;
	public static byte maxState;
	public static byte MIRROR;
	public static String[] gameNames = GameStrings.gameNames;
	public static String[] animalActions = GameStrings.animalActions;
	public byte mode;
	public int ownerId;

	public void draw(Graphics g) {
	}

	public final boolean tryMove(int dx, int dy) {
		// State -1 blocks any move.
		if (state == -1) {
			moveDx = 0;
			moveDy = 0;
			return true;
		}
		// States 10 and 2 are left as they are and therefore fall to the blocked branch; any other
		// state is reset to 0 and then becomes 1.
		if (state != 10 && state != 2)
			state = 0;
		if (state == 0 || state == 1) {
			state = 1;
			int px = posX;
			int py = posY;
			if (this instanceof Progress) {
				px = tileX;
				py = tileY;
			}
			if (MapScene.isWalkable(px + dx, py + dy)) {
				moveDx = dx;
				moveDy = dy;
				return false;
			}
			moveDx = 0;
			moveDy = 0;
			return true;
		} else {
			moveDx = 0;
			moveDy = 0;
			return true;
		}
	}

	public ScreenBase() {
		name = "";
		type = 7;
		moveDx = 0;
		moveDy = 0;
		speed2 = 4;
		state = 0;
		// Starts at maxState, which the static block sets to 2.
		mode = maxState;
	}

	static {
		defaultState = 0;
		maxState = 2;
		// Assigned after maxState, so MIRROR is also 2.
		MIRROR = maxState;
	}
}
