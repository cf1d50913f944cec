/*
 * Passes the turn at a card table: it clears the chosen move and the three-of-spades rule, sends
 * the board's pair through CardGameSender, then closes the dialog.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class PassTurnAction implements Action {
    private CardGame owner;

    PassTurnAction(CardGame owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.moveIndex = -1;
        this.owner.mustPlay3Spade = false;
        CardGameSender.getInstance().sendPair(Game.playerCount, Game.boardNumber);
        GameCanvas.closeDialog();
    }
}
