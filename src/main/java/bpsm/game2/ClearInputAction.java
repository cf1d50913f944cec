/*
 * Empties the owning EventBus's input field and marks the bus inactive.
 */
package bpsm.game2;

final class ClearInputAction implements Action {
    public final void perform() {
        this.owner.inputField.setText("");
        this.owner.active = false;
    }

    private EventBus owner;

    ClearInputAction(EventBus owner) {
        this.owner = owner;
    }
}
