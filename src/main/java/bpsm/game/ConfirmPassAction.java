/*
 * Hands the confirmed pass to the owning card game's confirmPass.
 */
package bpsm.game;

final class ConfirmPassAction implements Action {
    private CardGame owner;

    ConfirmPassAction(CardGame owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.confirmPass();
    }
}
