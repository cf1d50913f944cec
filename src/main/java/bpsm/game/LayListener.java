package bpsm.game;

final class LayListener implements Action {
    private CardTable table;

    LayListener(CardTable table) {
        this.table = table;
    }

    /**
     * "Hạ Phỏm": lays the melds down.
     */
    public final void execute() {
        table.recomputeSeats();
    }
}
