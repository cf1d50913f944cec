/*
 * Scroll state for a list of lines. setup stores the item count, line height and visible height
 * and computes the largest offset. update consumes the direction keys and aims targetOffset so
 * that the selected position sits mid-view. scrollOffset and targetOffset are static, so every
 * instance and screen reads the same offset.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

public final class ScrollController {
    public  int    viewX;
    public  int    viewY;
    private int       maxScroll;
    private int       lineHeight;
    private int       visibleHeight;
    private int       itemCount;
    public static int    scrollOffset;
    public static int    targetOffset;
    private int       position;
    public boolean     active;
    private boolean   moved;

    public ScrollController() {
        active = false;
    }

    public final void setup(int itemCount, int lineHeight, int visibleHeight) {
        this.itemCount = itemCount;
        this.lineHeight = lineHeight;
        this.visibleHeight = visibleHeight;
        position = 0;
        scrollOffset = targetOffset = 0;
        // For example 10 lines of 20 pixels in a 150-pixel view give 50. Lists that fit give 0.
        maxScroll = this.itemCount * this.lineHeight - this.visibleHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        active = true;
    }

    public final void setPosition(int p) {
        position = p;
    }

    public final void update() {
        moved = false;
        // The four direction keys are cleared here, so a reader that runs after update sees them
        // as not pressed.
        if (GameCanvas.keyPressed[4] || GameCanvas.keyPressed[6] || GameCanvas.keyPressed[8] || GameCanvas.keyPressed[2]) {
            moved = true;
            GameCanvas.keyPressed[4] = false;
            GameCanvas.keyPressed[6] = false;
            GameCanvas.keyPressed[8] = false;
            GameCanvas.keyPressed[2] = false;
        }
        if (moved) {
            // For example position 5, line height 20 and view 150 give 100 - 75 = 25, then the
            // result is clamped to 0 through maxScroll.
            if ((targetOffset = position * lineHeight - visibleHeight / 2) < 0) {
                targetOffset = 0;
            }
            if (targetOffset > maxScroll) {
                targetOffset = maxScroll;
            }
            // The visible offset jumps at once only at the first position or past the last;
            // otherwise only the target changes.
            if (position > itemCount - 1 || position == 0) {
                scrollOffset = targetOffset;
            }
        }
    }
}
