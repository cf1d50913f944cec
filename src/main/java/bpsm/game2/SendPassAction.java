/*
 * Clears the table's selection and three-card flag, sends the table and board numbers, then closes
 * the dialog.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class SendPassAction implements Action {
    private CardTable owner;

    public final void perform() {
        this.owner.selectedIndex = -1;
        this.owner.mustPlayThree = false;
        TienLenRequests.getInstance().sendPair(Game.tableNo, Game.boardNo);
        GameCanvas.closeDialog();
    }

    SendPassAction(CardTable owner) {
        this.owner = owner;
    }
}
