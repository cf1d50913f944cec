/*
 * Starts farm action 0 on the item at the index given at construction.
 */
package bpsm.game;

final class SowSeedAction implements Action {
    private Farm   farm;
    private final int    index;

    SowSeedAction(Farm farm, int index) {
        this.farm = farm;
        this.index = index;
    }

    public final void execute() {
        Farm.startAction(farm, index, 0);
    }
}
