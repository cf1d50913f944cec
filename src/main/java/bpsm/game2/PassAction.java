/*
 * Confirms a pass on the card table given at construction.
 */
package bpsm.game2;

final class PassAction implements Action {
    private CardTable owner;

    public final void perform() {
        this.owner.confirmPass();
    }

    PassAction(CardTable owner) {
        this.owner = owner;
    }
}
