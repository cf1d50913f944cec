/*
 * Harvests the plot given at construction through Farm.harvestPlot with this farm.
 */
package bpsm.game;

final class RoomTapAction implements Action {
    private Farm farm;
    private final HarvestPlot plot;

    RoomTapAction(Farm farm, HarvestPlot plot) {
        this.farm = farm;
        this.plot = plot;
    }

    public final void execute() {
        Farm.harvestPlot(farm, plot);
    }
}
