/*
 * Vertical progress bar used through one shared instance. reset sets the scale, update recomputes
 * the fill offset for each progress step, and paint draws a 4 px wide column only while the static
 * flag is set.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

public final class GaugeBar {
	private int delta = 0;
	private int current;
	private int percent = 100;// progress %
	private int fillOffset;// pixel offset
	private int step;// progress step
	private static boolean overflow = false;
	private static boolean flag = false;
	private static GaugeBar instance;

	public static GaugeBar getInstance() {
		if (instance == null) {
			instance = new GaugeBar();
		}
		return instance;
	}

	/**
	 * Worked example: cur 40, total 200, size 100 gives percent 20, delta 160, step 10000 / 160 =
	 * 62, and fillOffset 62 * (40 - 8) / 100 = 19. percent is floored at 2.
	 */
	public final void reset(int cur, int total, int size) {
		current = cur;
		percent = 100;
		delta = total - cur;
		if (total > cur) {
			percent = (cur * 100) / total;
			if (percent < 2) {
				percent = 2;
			}
			step = (size * 100) / delta;
			fillOffset = (step * (cur - ((cur * percent) / 100))) / 100;
		}
		// In int arithmetic delta+cur equals total, so this is true exactly when total is not above
		// cur. update and paint then do nothing.
		overflow = delta + cur <= cur;
		flag = true;
	}

	public final void update(int i, int max) {
		if (overflow) {
			return;
		}
		// The overflow check above ensures delta is positive here. The offset is capped at current
		// - 3, and reaching max clears flag, which stops paint.
		step = (i * 100) / delta;
		fillOffset = (step * (current - ((current * percent) / 100))) / 100;
		if (fillOffset > -3 + current) {
			fillOffset = current - 3;
		}
		if (i != max) {
			flag = true;
			return;
		}
		flag = false;
	}

	public final void paint(Graphics g, int middle, int y) {
		int barLength;
		if (overflow || !flag) {
			return;
		}
		barLength = current;
		g.setClip(middle, 0, 4, barLength);
		g.setColor(0x005EA09B);
		g.fillRect(middle, 0 + 1 + fillOffset, 4, ((current * percent) / 100) - 2);
	}
}
