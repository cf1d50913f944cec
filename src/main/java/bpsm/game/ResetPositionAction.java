/*
 * Sets moveIndex to -1 on the card game given at construction.
 */
package bpsm.game;

final class ResetPositionAction implements Action {
    private CardGame owner;

    ResetPositionAction(CardGame owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.moveIndex = -1;
    }
}
