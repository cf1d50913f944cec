package bpsm.game;

final class CloseAction2 implements Action {
    private     Farm farm;

    CloseAction2(Farm farm) {
        this.farm = farm;
    }

    /**
     * Switches the farm back to category 0. This action keeps no other state.
     */
    public final void execute() {
        farm.showCategory(0);
    }
}
