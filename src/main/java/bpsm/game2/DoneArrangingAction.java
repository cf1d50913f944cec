/*
 * Ends the arranging step on the card table given at construction by clearing its selected index
 * to -1.
 */
package bpsm.game2;

final class DoneArrangingAction implements Action {
    public final void perform() {
        this.owner.selectedIndex = -1;
    }

    private CardTable owner;

    DoneArrangingAction(CardTable owner) {
        this.owner = owner;
    }
}
