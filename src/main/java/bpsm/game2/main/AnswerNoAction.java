/*
 * Answers no by clearing GameCanvas.activeDialog and doing nothing else.
 */
package bpsm.game2.main;

import bpsm.game2.Action;

final class AnswerNoAction implements Action {
    public final void perform() {
        GameCanvas.activeDialog = null;
    }
}
