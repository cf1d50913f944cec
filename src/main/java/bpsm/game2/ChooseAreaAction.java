/*
 * Passes the key press on to the area panel's confirm and holds no state of its own.
 */
package bpsm.game2;

final class ChooseAreaAction implements Action {
    // Reference to the AreaPanel panel.
    private AreaPanel target;

    ChooseAreaAction(AreaPanel target) {
        this.target = target;
    }

    public final void perform() {
        target.confirm();
    }
}
