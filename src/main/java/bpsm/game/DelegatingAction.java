/*
 * Runs the wrapped action when executed; the picker argument is not stored.
 */
package bpsm.game;

final class DelegatingAction implements Action {
    private final Action delegate;

    DelegatingAction(ItemPicker picker, Action delegate) {
        this.delegate = delegate;
    }

    public final void execute() {
        delegate.execute();
    }
}
