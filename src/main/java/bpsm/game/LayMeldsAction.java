package bpsm.game;

final class LayMeldsAction implements Action {
    private CardTable table;

    LayMeldsAction(CardTable table) {
        this.table = table;
    }

    /**
     * "Hạ Phỏm": lays the melds down.
     */
    public final void execute() {
        table.layMelds();
    }
}
