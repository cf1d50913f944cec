/*
 * Empties the handler's input text and marks that handler inactive, using the handler given at
 * construction.
 */
package bpsm.game;

final class ClearInputAction implements Action {
    private KeyHandler handler;

    ClearInputAction(KeyHandler handler) {
        this.handler = handler;
    }

    public final void execute() {
        this.handler.input.setText("");
        this.handler.active = false;
    }
}
