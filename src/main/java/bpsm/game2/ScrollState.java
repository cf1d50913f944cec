/*
 * List scroll geometry plus a scroll position shared through static fields. setup records the item
 * count, item size and margin, resets current and both shared values, and computes pageSize, the
 * largest scroll distance. Callers move current through setCurrent or scrollTo. update, called per
 * frame, consumes key slots 4, 6, 8 and 2; if any of them was set, it recomputes sharedTarget so
 * that the current item sits near the middle, clamped to 0..pageSize.
 */
package bpsm.game2;

import bpsm.game2.main.GameUi;

public final class ScrollState {
	public int offset;
	public int limit;
	private int pageSize;
	private int itemSize;
	private int margin;
	private int itemCount;
	public static int sharedOffset;
	public static int sharedTarget;
	private int current;
	public boolean ready = false;
	private boolean moved;

	public final void setup(int count, int size, int margin0) {
		itemCount = count;
		itemSize = size;
		margin = margin0;
		current = 0;
		sharedOffset = sharedTarget = 0;
		// Total length minus the visible margin; for example, 10 items of 20 with margin 161 gives
		// 39. A list shorter than the view clamps to 0.
		pageSize = itemCount * itemSize - margin;
		if (pageSize < 0) pageSize = 0;
		ready = true;
	}

	public final void setCurrent(int index) {
		current = index;
	}

	public final void scrollTo(int index) {
		setCurrent(index);
	}

	public final void update() {
		moved = false;
		if (GameUi.keyPressed[4] || GameUi.keyPressed[6] || GameUi.keyPressed[8] || GameUi.keyPressed[2]) {
			moved = true;
			// The keys are cleared here, so any code that reads these slots later in the same
			// frame sees them as not pressed.
			GameUi.keyPressed[4] = false;
			GameUi.keyPressed[6] = false;
			GameUi.keyPressed[8] = false;
			GameUi.keyPressed[2] = false;
		}
		if (moved) {
			sharedTarget = current * itemSize - (margin / 2);
			if (sharedTarget < 0) sharedTarget = 0;
			if (sharedTarget > pageSize) sharedTarget = pageSize;
			// sharedOffset jumps straight to the target only for the first item or an index past
			// the end; otherwise it is not changed here.
			if (current > itemCount - 1 || current == 0) sharedOffset = sharedTarget;
		}
	}
}
