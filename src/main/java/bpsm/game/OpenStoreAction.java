/*
 * Opens the farm's category view at index 0.
 */
package bpsm.game;

final class OpenStoreAction implements Action {
    private     Farm farm;

    OpenStoreAction(Farm farm) {
        this.farm = farm;
    }

    public final void execute() {
        farm.showCategory(0);
    }
}
